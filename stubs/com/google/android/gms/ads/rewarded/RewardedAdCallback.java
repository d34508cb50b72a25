// Stand-in for the Google Mobile Ads SDK: hears a rewarded ad being shown; a() opened, b() closed.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public class RewardedAdCallback {
    public void a() {
    }

    public void onRewardedAdFailedToShow(AdError error) {
    }

    public void b() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }
}
