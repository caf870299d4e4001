// Stand-in for the AppLovin MAX ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.applovin.mediation.nativeAds.adPlacer;

import com.applovin.mediation.MaxAd;

public class MaxAdPlacer {
    public interface Listener {
        void onAdLoaded(int position);
        void onAdRemoved(int position);
        void onAdClicked(MaxAd ad);
        void onAdRevenuePaid(MaxAd ad);
    }
}
