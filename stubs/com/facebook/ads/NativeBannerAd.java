// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Native banner ad: loads like the native ad, and so always answers no fill. */
public class NativeBannerAd extends NativeAd {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
    }
}
