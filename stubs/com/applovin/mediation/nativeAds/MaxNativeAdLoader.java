// Stand-in for the AppLovin MAX ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (AppLovinSdk.takeLoadFailure()) listener.onNativeAdLoadFailed(adUnitId, new MaxError("No fill"));
        else listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd());
    }

    /**
     * Both destroy calls do nothing here; the real loader frees the ads.
     */
    public void destroy(MaxAd ad) { }

    public void destroy() { }
}
