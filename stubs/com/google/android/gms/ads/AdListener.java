// Stand-in for the Google Mobile Ads SDK: hears a banner or interstitial; a() loaded, b() opened,
// c() clicked, d() left the application, e() closed.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
