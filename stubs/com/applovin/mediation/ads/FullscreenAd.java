// Stand-in for the AppLovin MAX ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

/** The interstitial, rewarded and app-open ads: a load makes it ready; a show displays it, and the user closes it later. */
abstract class FullscreenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        // Calls back at once, inside loadAd; the real SDK calls back later.
        ready = !AppLovinSdk.takeLoadFailure();
        if (ready) listener.onAdLoaded(new MaxAd());
        else listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
    }

    public void showAd() {
        MaxAd ad = new MaxAd();
        if (!ready || AppLovinSdk.takeShowFailure()) {
            listener.onAdDisplayFailed(ad, new MaxError("Display failed"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        // Closes without the user on the next main-loop turn, rewarding a rewarded listener first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
            listener.onAdHidden(ad);
        });
    }
}
