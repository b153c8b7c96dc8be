// Stand-in for the Facebook Audience Network ad SDK: it never fills (every load reports "no fill").
package com.facebook.ads;

/** Ad error; b() is its message. */
public class c {
    static final c NO_FILL = new c("No fill");

    private final String message;

    c(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
