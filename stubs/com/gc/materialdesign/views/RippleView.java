// Stand-in for com.github.navasmdc:MaterialDesign's RippleView (not served by any reachable
// registry): a clickable layout that holds its children and takes the clicks, without the ripple.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
