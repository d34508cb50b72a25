// Stand-in for the Google Mobile Ads SDK: hears a rewarded ad being loaded; a() loaded.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public class RewardedAdLoadCallback {
    public void a() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
