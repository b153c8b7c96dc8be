// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

/** Ad settings: test device and test ad type are accepted and ignored. */
public class AdSettings {
    public enum TestAdType {
        DEFAULT;

        public String getAdTypeString() {
            return name();
        }
    }

    public static void addTestDevice(String testDeviceHash) {
    }

    public static void setTestAdType(TestAdType type) {
    }
}
