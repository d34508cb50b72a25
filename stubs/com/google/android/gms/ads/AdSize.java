// Stand-in for the Google Mobile Ads SDK: ad sizes; a is the banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize a = new AdSize();
}
