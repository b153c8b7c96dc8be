// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** Native banner ad: a() loads and always answers no fill through the listener's a(ad, error). */
public class s implements a {
    private r listener;

    public s(Context context, String placementId) {
    }

    public void a(r listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(s.this, c.NO_FILL);
                }
            }
        });
    }

    public void o() {
    }

    public boolean e() {
        return false;
    }

    public String g() {
        return null;
    }

    public String i() {
        return null;
    }

    public String j() {
        return null;
    }

    public String k() {
        return null;
    }

    public void a(View view, AdIconView icon, List<View> clickableViews) {
    }
}
