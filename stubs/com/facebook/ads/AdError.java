// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

/** Ad error; getErrorMessage() is its message. */
public class AdError {
    static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
