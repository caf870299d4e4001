// Stand-in for the AppLovin MAX ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
