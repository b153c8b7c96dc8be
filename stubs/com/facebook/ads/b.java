// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Ad choices view: plain and empty. */
public class b extends FrameLayout {
    public b(Context context, o ad, boolean expandable) {
        super(context);
    }

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
