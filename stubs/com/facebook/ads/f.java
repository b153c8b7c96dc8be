// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

/** Ad settings: test device and integration mode are accepted and ignored. */
public class f {
    public enum b {
        DEFAULT;

        public String a() {
            return name();
        }
    }

    public static void a(String testDeviceHash) {
    }

    public static void a(b mode) {
    }
}
