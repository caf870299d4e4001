// Stand-in for the AppLovin MAX ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/** A banner: a plain, empty view. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the real view sends extra parameters with its ad requests.
     */
    public void setExtraParameter(String key, String value) { }

    public void loadAd() {
        if (AppLovinSdk.takeLoadFailure()) listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
        else listener.onAdLoaded(new MaxAd());
    }
}
