// Stand-in for the IronSource ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    /** The stand-in has no adapters to check. */
    public static void validateIntegration(Activity activity) { }
}
