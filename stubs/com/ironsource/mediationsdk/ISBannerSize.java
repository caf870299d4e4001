// Stand-in for the IronSource ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
