// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

/** Native ad listener: a(ad, error) is the failure, c(ad) the load. */
public interface r {
    void a(a ad);

    void a(a ad, c error);

    void c(a ad);

    void d(a ad);

    void e(a ad);
}
