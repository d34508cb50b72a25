/*
 * Sets up the two full-screen layers that AdsManager draws ads into, and turns rewarded-ad
 * callbacks into script calls through AppActivity.evalString.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sdk.ads.AdsManager;

public class AdsMgr {

	public static void init(Activity activity) {
		// The banner layer is added second, so it is drawn above the ad layer; tests find it as
		// content child 1.
		RelativeLayout adLayout = new RelativeLayout(activity);
		RelativeLayout bannerLayout = new RelativeLayout(activity);
		ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		activity.addContentView(adLayout, fill);
		activity.addContentView(bannerLayout, fill);
		AdsManager.init(activity, adLayout, bannerLayout);
	}

	public static void showRewarded() {
		AdsManager.showRewarded(new AdsManager.RewardListener() {
			@Override
			public void onAdOpened() {
				AppActivity.evalString("AppHelper.onAdOpened()");
			}

			@Override
			public void onAdClosed(boolean isRewarded) {
				// The boolean is concatenated as true or false, which is a valid script literal.
				AppActivity.evalString("AppHelper.onAdClosed(" + isRewarded + ")");
			}

			@Override
			public void onAdFailed() {
				AppActivity.evalString("AppHelper.onAdFailed()");
			}
		});
	}
}
