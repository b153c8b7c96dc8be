// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial: a() loads and answers no fill, c() (loaded) stays false, d() (show) does nothing. */
public class j implements a {
    private l listener;

    public j(Context context, String placementId) {
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(j.this, c.NO_FILL);
                }
            }
        });
    }

    public void b() {
    }

    public boolean c() {
        return false;
    }

    public void d() {
    }
}
