// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Plain, empty view where an ad's icon would go. */
public class AdIconView extends FrameLayout {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
