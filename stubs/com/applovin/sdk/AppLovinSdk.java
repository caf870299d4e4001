// Stand-in for the AppLovin MAX ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /** Set only by a test's own call: the next ad load, or the next ad show, fails once. */
    public static boolean failNextLoad, failNextShow;
    private static AppLovinSdk instance;
    private boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /**
     * Ignored here.
     */
    public void setMediationProvider(String mediationProvider) { }

    /**
     * Finishes inside the call; the real SDK initializes in the background.
     */
    public void initializeSdk(SdkInitializationListener listener) {
        initialized = true;
        listener.onSdkInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public static boolean takeLoadFailure() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    public static boolean takeShowFailure() {
        boolean fail = failNextShow;
        failNextShow = false;
        return fail;
    }
}
