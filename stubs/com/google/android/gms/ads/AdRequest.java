// Stand-in for the Google Mobile Ads SDK: a request for an ad; new AdRequest.Builder().a() builds one.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
