// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDismissed(Ad ad);

    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
