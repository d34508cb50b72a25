// Stand-in for the Google Mobile Ads SDK: a rewarded ad; a() tells whether it is loaded. Shown, it
// opens, grants its reward and closes, and is no longer loaded.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * Loads succeed at once, never asynchronously.
     */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        callback.a();
    }

    public boolean a() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        callback.a();
        callback.onUserEarnedReward(new RewardItem());
        callback.b();
    }
}
