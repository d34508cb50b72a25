/*
 * Wraps the Google Mobile Ads SDK in static state tied to one activity. init stores the activity
 * and two layout containers, then starts the SDK; once the SDK reports completion it builds and
 * loads a banner, a rewarded ad and an interstitial. Later calls place or remove the banner with
 * showBanner and hideBanner, or show the loaded rewarded or interstitial ad. Because every field
 * is static and each method reads the stored activity or containers, init must run before anything
 * else. The rewarded and interstitial ads start a new load from their close handlers, and the
 * rewarded path reports its events to a caller-supplied listener.
 */
package com.sdk.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsManager {

    /**
     * Callbacks that showRewarded forwards to. onAdFailed fires both when a loaded ad fails to
     * display and when no ad is ready at all, so callers see a single failure signal.
     */
    public interface RewardListener{
        void onAdOpened();
        void onAdClosed(boolean isRewarded);
        void onAdFailed();
    }
    public static String TAG = "=========AdsApi";
    public static Activity activity = null;

    public static Boolean testMode = false;
    private static RelativeLayout _adContainer = null;
    /**
     * The container that showBanner adds the banner view into and hideBanner empties.
     */
    private static RelativeLayout _bannerContainer = null;

    public static AdView bannerAd = null;
    public static RewardedAd rewardedAd = null;
    /**
     * Set by the load callback, but showRewarded does not read it; it checks the ad object itself
     * before showing.
     */
    public static boolean rewardedLoaded = false;
    /**
     * Reset to false at the start of each show and set true by onUserEarnedReward, then passed to
     * onAdClosed, so the listener learns whether the reward arrived before the ad closed.
     */
    private static boolean rewardGranted = false;
    private static RewardListener _rewardListener = null;
    private static InterstitialAd interstitialAd = null;

    public static String rewardedAdUnitId = "------";
    public static String appKey = "-----";
    public static String interstitialAdUnitId = "------";
    public static String bannerAdUnitId = "------";


    public static void init(Activity context,RelativeLayout adLayout,RelativeLayout bannerLayout){
        activity = context;
        _adContainer = adLayout;
        _bannerContainer = bannerLayout;
        testMode = false;
        if(testMode){
            rewardedAdUnitId = "ca-app-pub-3940256099942544/5224354917";
            bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
            interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
        }
        // The three loaders run only inside this completion callback, so bannerAd, rewardedAd and
        // interstitialAd stay null until it fires, and showRewarded and showInterstitial take
        // their not-loaded branches before then.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i(TAG,"初始化Admob成功");
                //加载底部
                loadBanner();
                //加载抽奖广告
                createRewardedAd();
                //加载插屏广告
                loadInterstitial();
            }
        });
    }

    /**
     * Each call builds a fresh AdView for the stored activity and replaces bannerAd. The view is
     * not attached to any container here; showBanner does that.
     */
    public static void loadBanner() {
        bannerAd = new AdView(activity);
        bannerAd.setAdSize(AdSize.a);
        bannerAd.setAdUnitId(bannerAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().a();

        bannerAd.loadAd(adRequest);

        // The listener only logs, so a failed banner load does not stop showBanner from attaching
        // the empty view.
        bannerAd.setAdListener(new AdListener(){
            @Override
            public void a() {
                Log.i(TAG,"Banner onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.i(TAG,"Banner onAdFailedToLoad:"+error.a()+"=="+error.b());
            }

            @Override
            public void b() {
                Log.i(TAG,"Banner onAdOpened");
            }

            @Override
            public void c() {
                Log.i(TAG,"Banner onAdClicked");
            }

            @Override
            public void d() {
                Log.i(TAG,"Banner onAdLeftApplication");
            }

            @Override
            public void e() {
                Log.i(TAG,"Banner onAdClosed");
            }
        });
    }

    //显示激励广告
    public static void showRewarded(RewardListener rewardListener) {
        // Both a non-null ad and a true a() are required; otherwise the else branch reloads and
        // reports failure.
        if(rewardedAd != null && rewardedAd.a()){
            rewardGranted = false;
            rewardedAd.show(activity, new RewardedAdCallback() {
                @Override
                public void a() {
                    rewardListener.onAdOpened();
                    Log.i(TAG, "Ad opened.");
                }

                @Override
                public void onRewardedAdFailedToShow(AdError error) {
                    rewardListener.onAdFailed();
                    Log.i(TAG, "Ad failed to display.");
                }

                @Override
                public void b() {
                    // Ad closed.
                    rewardListener.onAdClosed(rewardGranted);
                    // A new RewardedAd is created after each close, so the next showRewarded call
                    // has a fresh ad loading instead of the one just shown.
                    createRewardedAd();
                    Log.i(TAG, "Ad closed.");
                }

                @Override
                public void onUserEarnedReward(RewardItem reward){
                    // This runs before the close handler, which is why onAdClosed then receives
                    // true.
                    rewardGranted = true;
                    Log.i(TAG, "User earned reward.");
                }
            });
        }else{
            Log.d(TAG, "The rewarded ad wasn't loaded yet.");
            // A reload starts, but the listener hears onAdFailed at once, so callers must retry
            // later rather than wait for this call to show anything.
            createRewardedAd();
            rewardListener.onAdFailed();
        }
    }

    public static void showBanner(boolean alignLeft){
        // An Android View can have only one parent, so the banner is detached from any earlier
        // container before it is added again.
        if(bannerAd != null && bannerAd.getParent() != null){
            ((ViewGroup)bannerAd.getParent()).removeView(bannerAd);
        }
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // The banner sits in a fixed 650 by 200 pixel box with its top at height minus 200, which
        // puts its bottom edge at the screen bottom. For example, on a 1080 by 1920 display the
        // top margin is 1720, and centred mode gives a left margin of 540 - 325 = 215, so the box
        // spans 215 to 865.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(650, 200);
        layoutParams.topMargin = height - 200;
        if(alignLeft){
            _bannerContainer.addView(bannerAd);
            bannerAd.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = 0;
        }else{
            _bannerContainer.addView(bannerAd);
            bannerAd.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = width / 2 - 325;
        }
        bannerAd.setLayoutParams(layoutParams);
    }

    /**
     * removeAllViews clears everything in the banner container, not only the banner. The AdView
     * itself is kept, so showBanner can re-add it without a new load.
     */
    public static void hideBanner(){
        if(bannerAd != null){
            bannerAd.setVisibility(View.GONE);
            _bannerContainer.removeAllViews();
        }
    }

    /**
     * Replaces the rewarded field every time; loadRewardedAd must follow because it loads whatever
     * object the field holds.
     */
    public static void createRewardedAd() {
        rewardedAd = new RewardedAd(activity,rewardedAdUnitId);
        loadRewardedAd();
    }
    /**
     * Precondition: rewardedAd is non-null, that is, createRewardedAd has run. The callbacks only
     * update rewardedLoaded and log.
     */
    public static void loadRewardedAd() {
        rewardedAd.loadAd(new AdRequest.Builder().a(), new RewardedAdLoadCallback() {
            @Override
            public void a() {
                rewardedLoaded = true;
                Log.i(TAG, "Ad successfully loaded.");
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError error) {
                rewardedLoaded = false;
                Log.i(TAG, "Ad failed to load:" + error.a() + "==" + error.b());
            }
        });
    }


    /**
     * A single InterstitialAd object is created here and reused; its close handler reloads the
     * same object instead of building a new one.
     */
    public static void loadInterstitial(){
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().a();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                Log.i(TAG,"interstitialAd onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i(TAG,"interstitialAd onAdFailedToLoad");
            }

            @Override
            public void b() {
                Log.i(TAG,"interstitialAd onAdOpened");
            }

            @Override
            public void c() {
                Log.i(TAG,"interstitialAd onAdClicked");
            }

            @Override
            public void d() {
                Log.i(TAG,"interstitialAd onAdLeftApplication");
            }

            @Override
            public void e() {
                Log.i(TAG,"interstitialAd onAdClosed");
                // Requesting again as soon as the ad closes keeps an interstitial loading for the
                // next showInterstitial call.
                AdRequest adRequest = new AdRequest.Builder().a();
                interstitialAd.loadAd(adRequest);
            }
        });
    }
    public static void showInterstitial(){
        // When no ad is ready, nothing reloads and the caller is not told; the call only logs.
        if(interstitialAd != null && interstitialAd.a()){
            interstitialAd.b();
            Log.i(TAG,"显示插屏广告");
        }else{
            Log.d(TAG, "The interstitial wasn't loaded yet.");
        }
    }
}
