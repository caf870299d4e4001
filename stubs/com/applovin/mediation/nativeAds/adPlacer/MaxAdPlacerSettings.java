// Stand-in for the AppLovin MAX ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacerSettings {
    public int repeatingInterval;

    /**
     * The ad unit id is dropped.
     */
    public MaxAdPlacerSettings(String adUnitId) { }
}
