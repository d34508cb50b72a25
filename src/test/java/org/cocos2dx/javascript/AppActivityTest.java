/*
 * Robolectric tests of AppActivity's managers, each checked through the scripts logged by the
 * bridge: setup, login, rewarded ads and banner placement.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sdk.ads.AdsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * JUnit makes a new instance per test, so each test starts with a freshly built activity,
	 * without Play.
	 */
	private AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

	/** Starts the app with Play on the device and prints what the game's scripts are told. */
	@Test
	public void start() {
		TestDevice.installPlay();
		// Rebuilt after installPlay so that PayMgr's setup can succeed.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		TestDevice.idle();
		for (String script : TestDevice.scripts()) {
			System.out.println("script: " + script);
		}
		assertEquals("AppHelper.onSetupReady()", TestDevice.lastScript());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// AdsMgr adds the banner layer as the second content child.
		assertTrue(content.getChildAt(1) instanceof RelativeLayout);
	}

	@Test
	public void loginTellsTheScriptsTheAccount() throws Exception {
		LoginMgr.startLogin();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		// Login is started with request code 7, and results with that code come back through
		// AppActivity.
		assertEquals(7, signIn.requestCode);

		activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("idToken", "id-token")
				.putExtra("displayName", "Ann").putExtra("photoUrl", "https://photos.test/ann.png"));
		String told = TestDevice.lastScript();
		assertTrue(told, told.startsWith("AppHelper.loginResultSuccess("));
		// Strips the prefix and the closing parenthesis to leave the JSON object argument.
		JSONObject user = new JSONObject(told.substring("AppHelper.loginResultSuccess(".length(), told.length() - 1));
		assertEquals("id-token", user.getString("userToken"));
		assertEquals("Ann", user.getString("userName"));
		assertEquals("https://photos.test/ann.png", user.getString("userImg"));

		// A cancelled result with null data tells the script loginResultFail.
		activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
		assertEquals("AppHelper.loginResultFail()", TestDevice.lastScript());
	}

	@Test
	public void rewardedAdTellsOpenedThenClosedWithReward() {
		AdsMgr.showRewarded();
		// The whole script log must be exactly these two calls, in this order.
		assertEquals(Arrays.asList("AppHelper.onAdOpened()", "AppHelper.onAdClosed(true)"), TestDevice.scripts());
	}

	@Test
	public void adsShownBeforeTheSdkIsReadyFailQuietly() throws Exception {
		// With no loaded ad, showRewarded must report onAdFailed instead of throwing.
		AdsManager.rewardedAd = null;
		AdsMgr.showRewarded();
		assertEquals("AppHelper.onAdFailed()", TestDevice.lastScript());
		Field interstitial = AdsManager.class.getDeclaredField("interstitialAd");
		interstitial.setAccessible(true);
		interstitial.set(null, null);
		// No assertion: the test passes only if showInterstitial copes with a null ad without
		// throwing.
		AdsManager.showInterstitial();
	}

	@Test
	public void bannerIsPlacedAndHiddenAndInterstitialShown() {
		ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		AdsManager.showBanner(true);
		assertSame(banner, AdsManager.bannerAd.getParent());
		// With true, the banner's left margin is 0.
		assertEquals(0, ((RelativeLayout.LayoutParams) AdsManager.bannerAd.getLayoutParams()).leftMargin);
		AdsManager.showBanner(false);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// With false, the margin is half the screen width minus 325: on a 1080-pixel screen, 540 -
		// 325 = 215.
		assertEquals(width / 2 - 325, ((RelativeLayout.LayoutParams) AdsManager.bannerAd.getLayoutParams()).leftMargin);
		assertEquals(1, banner.getChildCount());
		AdsManager.hideBanner();
		// hideBanner removes the ad from the banner layer.
		assertEquals(0, banner.getChildCount());

		AdsManager.showInterstitial();
		assertTrue(ShadowLog.getLogsForTag(AdsManager.TAG).stream().anyMatch(item -> item.msg.equals("interstitialAd onAdOpened")));
	}
}
