/*
 * Installs MultiDex when the base context is attached and registers itself for lifecycle callbacks
 * of every activity. The first activity start configures RidouxAdsManager from string resources,
 * stores a new manager in the static HomeActivity.ridouxAdsManager and starts network setup. The
 * callback passed to initNetwork then loads the ads. Later starts record the activity only when no
 * app-open ad is showing. Each resume asks the app-open manager to show an ad when the selected
 * network is NETWORK_APPLOVIN, and exceptions from these ad calls are swallowed.
 */
package fenmeto.coloringbook.gartenofbanban;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import fenmeto.coloringbook.gartenofbanban.activities.HomeActivity;
import fenmeto.coloringbook.gartenofbanban.utils.RidouxAdsManager;

import java.util.Objects;

public class MultiDexApplication extends Application  implements Application.ActivityLifecycleCallbacks {
    /**
     * Written on later activity starts when no app-open ad is showing, and not read anywhere in
     * this class.
     */
    private Activity currentActivity = null;
    /**
     * Starts false, so only the first onActivityStarted runs the setup in the else branch, and
     * every later start takes the first branch.
     */
    private Boolean isDoneInitializingAds = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration, onActivityStarted and onActivityResumed would never be called
        // for the app's activities.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
        // files can load before any other application code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isDoneInitializingAds) {
            try {
                // The app-open manager exists only for the Applovin network, so this throws for
                // other networks and the exception is ignored.
                if (!HomeActivity.ridouxAdsManager.applovinAppOpenManager.isAppOpenAdShowing()) {
                    currentActivity = activity;
                }
            } catch (Exception ignored) {}
        } else {
            // Set before the setup below, so even if a step throws, setup is not tried again on
            // the next start.
            isDoneInitializingAds = true;

            // "ironsource" and "applovin" map to their network constants, and any other value to -1.
            int selectedNetwork;
            // Objects.equals keeps the comparisons below from throwing if the string is null.
            String adsNetwork = getString(R.string.ads_network);

            if (Objects.equals(adsNetwork, "ironsource")) {
                selectedNetwork = RidouxAdsManager.NETWORK_IRONSOURCE;
            } else if (Objects.equals(adsNetwork, "applovin")) {
                selectedNetwork = RidouxAdsManager.NETWORK_APPLOVIN;
            } else {
                selectedNetwork = -1;
            }

            // Both counters start at zero, and the current counter is copied from the interstitial
            // counter, so it is zero too.
            RidouxAdsManager.Companion.setInterstitial_counter(0);
            RidouxAdsManager.Companion.setCurrent_interstitial_counter(RidouxAdsManager.Companion.getInterstitial_counter());

            // These companion values are set before the constructor below, so the new manager sees
            // the configured key and ad unit ids.
            RidouxAdsManager.Companion.setIronsource_app_key(getString(R.string.ironsource_app_key));
            RidouxAdsManager.Companion.setApplovin_interstitial_ad_id(getString(R.string.Applovin_interstitial_ad_id));
            RidouxAdsManager.Companion.setApplovin_banner_ad_id(getString(R.string.Applovin_banner_ad_id));
            RidouxAdsManager.Companion.setApplovin_native_ad_id(getString(R.string.Applovin_native_ad_id));
            RidouxAdsManager.Companion.setApplovin_rewarded_ad_id(getString(R.string.Applovin_rewarded_ad_id));
            RidouxAdsManager.Companion.setApplovin_app_open_ad_id(getString(R.string.Applovin_app_open_ad_id));

            // Replaces the shared static that onActivityResumed and later starts read, so it must
            // be assigned before initNetwork is called.
            HomeActivity.ridouxAdsManager = new RidouxAdsManager(selectedNetwork);
            // The interstitial, rewarded, app-open and banner setup is deferred to this callback
            // and does not run straight away.
            HomeActivity.ridouxAdsManager.initNetwork(activity, () -> {
                HomeActivity.ridouxAdsManager.loadInterstitial();
                HomeActivity.ridouxAdsManager.loadRewardedAd();

                if (HomeActivity.ridouxAdsManager.getSelectedNetwork() == RidouxAdsManager.NETWORK_APPLOVIN) {
                    // onActivityResumed expects this manager whenever the network is Applovin.
                    HomeActivity.ridouxAdsManager.applovinAppOpenManager = new RidouxAdsManager.ApplovinAppOpenManager(getApplicationContext());
                }

                try {
                    // The banner uses the bannerContainer view of the first activity started, and
                    // any exception here, such as one from that lookup or from the load, is
                    // ignored.
                    HomeActivity.ridouxAdsManager.loadBanner(activity, activity.findViewById(R.id.bannerContainer));
                } catch (Exception ignored) {}
            });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // Runs on every resume, including the first one right after setup, and any exception,
            // such as one from an app-open manager not yet created, is ignored.
            if (HomeActivity.ridouxAdsManager.getSelectedNetwork() == RidouxAdsManager.NETWORK_APPLOVIN) HomeActivity.ridouxAdsManager.applovinAppOpenManager.showAdIfReady();
        } catch (Exception ignored) {}
    }

    /**
     * The remaining callbacks only satisfy the interface and do nothing.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
