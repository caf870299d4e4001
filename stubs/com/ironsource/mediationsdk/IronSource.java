// Stand-in for the IronSource ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/** A load makes an ad ready; a show displays it, and the user closes it later. */
public class IronSource {
    /** Set only by a test's own call: the next ad load, or the next ad show, fails once. */
    public static boolean failNextLoad, failNextShow;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady, rewardedVideoAvailable;

    /**
     * Completes inside the call and ignores the app key; the real SDK initializes in the
     * background.
     */
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        listener.onInitializationComplete();
    }

    /**
     * Ignored here.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) { }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        interstitialReady = !takeLoadFailure();
        if (interstitialReady) interstitialListener.onInterstitialAdReady();
        else interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
    }

    public static void showInterstitial() {
        if (!interstitialReady || takeShowFailure()) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError());
            return;
        }
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        // Closes on the next main-loop turn without the user.
        new Handler(Looper.getMainLooper()).post(() -> interstitialListener.onInterstitialAdClosed());
    }

    /**
     * The size is ignored here.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (takeLoadFailure()) banner.bannerListener.onBannerAdLoadFailed(new IronSourceError());
        else banner.bannerListener.onBannerAdLoaded();
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void loadRewardedVideo() {
        rewardedVideoAvailable = !takeLoadFailure();
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable || takeShowFailure()) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError());
            return;
        }
        rewardedVideoAvailable = false;
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        // Ends, rewards and closes on the next main-loop turn, without the user watching.
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    private static boolean takeLoadFailure() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    private static boolean takeShowFailure() {
        boolean fail = failNextShow;
        failNextShow = false;
        return fail;
    }
}
