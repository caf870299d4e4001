// Stand-in for the IronSource ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/** A banner: a plain, empty view. */
public class IronSourceBannerLayout extends FrameLayout {
    /**
     * The real layout takes this through setBannerListener.
     */
    public BannerListener bannerListener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }
}
