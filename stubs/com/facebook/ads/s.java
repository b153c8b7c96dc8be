// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Native banner ad: loads like the native ad o, and so always answers no fill. */
public class s extends o {

    public s(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(View view, AdIconView icon, List<View> clickableViews) {
    }
}
