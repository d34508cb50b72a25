// Stand-in for the Google Mobile Ads SDK: an error in showing an ad.
package com.google.android.gms.ads;

public class AdError {
}
