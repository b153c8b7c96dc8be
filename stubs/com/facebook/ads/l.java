// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

/** Interstitial listener: a(ad, error) is the failure, b(ad) the dismissal. */
public interface l {
    void a(a ad);

    void a(a ad, c error);

    void b(a ad);

    void c(a ad);

    void d(a ad);

    void e(a ad);
}
