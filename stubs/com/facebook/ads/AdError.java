// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError();
}
