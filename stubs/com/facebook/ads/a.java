// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

/** Any ad object handed to the listeners. */
public interface a {
}
