// Stand-in for the Google Mobile Ads SDK: an error in loading an ad; a() is its code, b() its message.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
