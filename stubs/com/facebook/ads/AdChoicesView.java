// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Ad choices view: plain and empty. */
public class AdChoicesView extends FrameLayout {
    /**
     * Empty here; the SDK's view shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
