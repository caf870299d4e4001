/*
 * Wraps the IronSource and AppLovin MAX SDKs behind one set of load and show calls, with each
 * public method branching on the network number fixed at construction. initNetwork must run first:
 * it stores the activity and calls the RidouxCallBack once the chosen SDK finishes initializing.
 * The load methods then prepare interstitial, rewarded, banner and native ads. The show methods
 * report back through the same callback when the ad closes or cannot be shown. Ad ids, app keys
 * and the interstitial frequency sit in the companion object and are read when each ad object is
 * built, so they must be set beforehand.
 */
package fenmeto.coloringbook.gartenofbanban.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import fenmeto.coloringbook.gartenofbanban.R
import fenmeto.coloringbook.gartenofbanban.adapter.CreationAdapter
import fenmeto.coloringbook.gartenofbanban.adapter.SelectImageAdapter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import java.util.concurrent.TimeUnit

/**
 * Only NETWORK_IRONSOURCE (0) and NETWORK_APPLOVIN (1) are recognised. With any other value the
 * load methods do nothing, showInterstitial calls done() at once once its countdown allows a show,
 * and showRewardedAd returns without calling done().
 */
class RidouxAdsManager(network: Int) {
    /**
     * Starts at -1 and is overwritten by the constructor argument in init. Every public method
     * re-reads it, so changing it later affects only later calls.
     */
    var selectedNetwork: Int = -1

    /**
     * Written by whichever interstitial listener is currently installed and returned by
     * isInterstitialReady(). The show methods do not read it; they ask the SDK directly.
     */
    private var isInterstitialReady: Boolean = false

    /**
     * Assigned only in initNetwork. loadApplovinInterstitial and loadRewardedAd on AppLovin read
     * it, so calling them before initNetwork throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    // Applovin
    lateinit var applovinAppOpenManager: ApplovinAppOpenManager
    /**
     * Rebuilt by loadApplovinInterstitial whenever it is unset or not ready.
     * showApplovinInterstitial checks isInitialized before touching it.
     */
    lateinit var applovinInterstitialAd: MaxInterstitialAd
    /**
     * Count of consecutive AppLovin interstitial load failures. It is reset to 0 on a successful
     * load and used as the exponent of the retry delay.
     */
    private var applovinInterRetryAttempt: Double = 0.0
    /**
     * Assigned only by loadApplovinRewardedAd. isRewardedAdReady and showRewardedAd on AppLovin
     * therefore need loadRewardedAd to have run first.
     */
    lateinit var applovinRewardedAd: MaxRewardedAd
    /**
     * Same role as the interstitial counter, but for rewarded loads. It is reset in onAdLoaded by
     * both the load-time and the show-time listener.
     */
    private var applovinRewardedRetryAttempt: Double = 0.0
    // The last native ad and the loader that delivered it, so each new load can destroy both
    // before replacing the view.
    private var lastNativeAd: MaxAd? = null
    private var lastNativeAdLoader: MaxNativeAdLoader? = null

    companion object {
        /**
         * Shared log tag for this class and the nested app-open manager.
         */
        const val LOG_TAG: String = "ridoux_ads_manager"

        const val NETWORK_IRONSOURCE: Int = 0
        const val NETWORK_APPLOVIN: Int = 1

        /**
         * Number of showInterstitial calls let through without an ad between two show attempts. It
         * is copied into current_interstitial_counter after each attempt.
         */
        var interstitial_counter: Int = 3
        /**
         * Countdown shared by all instances through the companion object; an ad is attempted only
         * when it reaches 0. Starting at 3, the first three calls lower it to 2, 1 and 0 and
         * return at once, and the fourth call attempts the ad and resets it to
         * interstitial_counter.
         */
        var current_interstitial_counter: Int = 3

        /**
         * Passed to IronSource.init by initNetwork, so it must be set before that call.
         */
        var ironsource_app_key: String = ""
        var applovin_applovin_key: String = ""

        /**
         * Each id is read when the matching ad object is created, not when the manager is
         * constructed. Assigning them after construction but before the first load is therefore
         * enough.
         */
        var applovin_interstitial_ad_id: String = ""
        var applovin_banner_ad_id: String = ""
        var applovin_native_ad_id: String = ""
        var applovin_app_open_ad_id: String = ""
        var applovin_rewarded_ad_id: String = ""
    }

    init {
        Log.d(LOG_TAG, "--------> Booting Ridoux Ads Manager...")
        selectedNetwork = network
    }

    /**
     * Single completion hook. done() runs once the SDK is ready, once a shown ad has closed or
     * granted its reward, or at once when nothing can be shown.
     */
    interface RidouxCallBack {
        fun done()
    }

    /**
     * The callback fires later, from the SDK's init-complete listener, not when this method
     * returns. At most one branch runs because the network is a single value.
     */
    fun initNetwork(activity: Activity, ridouxCallBack: RidouxCallBack) {
        Log.d(LOG_TAG, "-> init Network")

        this.activity = activity

        if (selectedNetwork == NETWORK_IRONSOURCE) {
            initIronSource(activity, ironsource_app_key, ridouxCallBack)
        }

        if (selectedNetwork == NETWORK_APPLOVIN) {
            initApplovin(activity, ridouxCallBack)
        }
    }

    /**
     * Listeners call this again after a close or failure, so every reload goes through the network
     * that is selected at that moment.
     */
    fun loadInterstitial() {
        Log.d(LOG_TAG, "-> Load Interstitial")

        if (selectedNetwork == NETWORK_IRONSOURCE) {
            loadIronSourceInterstitial()
        } else if (selectedNetwork == NETWORK_APPLOVIN) {
            loadApplovinInterstitial()
        }
    }

    /**
     * Returns the cached flag instead of asking the SDK. It is false until a listener first
     * reports a loaded interstitial.
     */
    fun isInterstitialReady(): Boolean {
        Log.d(LOG_TAG, "-> isInterstitialReady: " + isInterstitialReady)
        return isInterstitialReady
    }

    /**
     * The countdown is reset before the network branch. A turn whose ad turns out not to be ready
     * is still used up: with interstitial_counter 3, the next three calls are skipped either way.
     */
    fun showInterstitial(ridouxCallBack: RidouxCallBack) {
        Log.d(LOG_TAG, "-> Show Interstitial")
        Log.d(LOG_TAG, "current_interstitial_counter: " + current_interstitial_counter)

        if (current_interstitial_counter == 0) {
            current_interstitial_counter = interstitial_counter

            if (selectedNetwork == NETWORK_IRONSOURCE) {
                showIronSourceInterstitial(ridouxCallBack)
            } else if (selectedNetwork == NETWORK_APPLOVIN) {
                showApplovinInterstitial(ridouxCallBack)
            } else {
                ridouxCallBack.done()
            }
        } else {
            current_interstitial_counter -= 1
            ridouxCallBack.done()
        }
    }

    /**
     * IronSource adds its banner to the container only after it loads. AppLovin adds its view
     * immediately and then loads into it.
     */
    fun loadBanner(activity: Activity, bannerContainer: FrameLayout) {
        Log.d(LOG_TAG, "-> Load Banner")

        if (selectedNetwork == NETWORK_IRONSOURCE) {
            loadIronSourceBanner(activity, bannerContainer)
        } else if (selectedNetwork == NETWORK_APPLOVIN) {
            loadApplovinBanner(activity, bannerContainer)
        }
    }

    /**
     * Native views exist only for AppLovin; on IronSource the container is left untouched.
     */
    fun loadNative(activity: Activity, nativeContainer: FrameLayout) {
        Log.d(LOG_TAG, "-> Load Native")

        if (selectedNetwork == NETWORK_APPLOVIN) {
            loadApplovinNative(activity, nativeContainer)
        }
    }

    /**
     * On AppLovin this uses the activity stored by initNetwork rather than a parameter.
     */
    fun loadRewardedAd() {
        Log.d(LOG_TAG, "-> Load RewardedAd")

        if (selectedNetwork == NETWORK_IRONSOURCE) {
            loadIronsourceRewardedAd()
        } else if (selectedNetwork == NETWORK_APPLOVIN) {
            loadApplovinRewardedAd(activity)
        }
    }

    fun showRewardedAd(activity: Activity, ridouxCallBack: RidouxCallBack) {
        Log.d(LOG_TAG, "-> Show RewardedAd")

        if (selectedNetwork == NETWORK_IRONSOURCE) {
            showIronSourceRewardedAd(ridouxCallBack)
        } else if (selectedNetwork == NETWORK_APPLOVIN) {
            showApplovinRewardedAd(activity, ridouxCallBack)
        }
    }

    /**
     * On AppLovin this reads the lateinit applovinRewardedAd, which throws if loadRewardedAd has
     * never run.
     */
    fun isRewardedAdReady(): Boolean {
        var isReady = false
        if (selectedNetwork == NETWORK_IRONSOURCE) {
            isReady = IronSource.isRewardedVideoAvailable()
        } else if (selectedNetwork == NETWORK_APPLOVIN) {
            isReady = applovinRewardedAd.isReady
        }

        Log.d(LOG_TAG, "-> isRewardedAdReady: " + isReady)
        return isReady
    }

    /**
     * originalAdapter takes precedence, and originalCreationAdapter is used only when it is null.
     * On any network other than Applovin the chosen adapter is attached unwrapped.
     */
    fun loadAdapterNative(activity: Activity, recyclerView: RecyclerView, originalAdapter: RecyclerView.Adapter<SelectImageAdapter.MyViewHolder>?, originalCreationAdapter: RecyclerView.Adapter<CreationAdapter.MyViewHolder>? = null) {
        Log.d(LOG_TAG, "-> Load Native")

        // On AppLovin the chosen adapter is handed to loadApplovinAdapterNative. That method
        // installs a wrapping adapter on the RecyclerView in place of the original.
        if (selectedNetwork == NETWORK_APPLOVIN) {
            if (originalAdapter != null) {
                loadApplovinAdapterNative(activity, recyclerView, originalAdapter)
            } else {
                loadApplovinAdapterNative(activity, recyclerView, null, originalCreationAdapter)
            }
        } else {
            if (originalAdapter != null) {
                recyclerView.adapter = originalAdapter
            } else {
                recyclerView.adapter = originalCreationAdapter
            }
        }
    }

    // IronSource
    private fun initIronSource(activity: Activity, appKey: String, ridouxCallBack: RidouxCallBack)
    {
        Log.d(LOG_TAG, "-> init IronSource")

        IntegrationHelper.validateIntegration(activity)

        // The trailing lambda is the init-complete listener. Network-state tracking is turned on,
        // and done() is reported only once the SDK is ready, so callers can start loading ads from
        // the callback.
        IronSource.init(activity, appKey) {
            IronSource.shouldTrackNetworkState(activity, true)
            ridouxCallBack.done()
        }
    }

    /**
     * IronSource holds one global interstitial listener. This method installs the load-time
     * listener and starts a load only when no interstitial is ready; if one is ready, the call
     * does nothing and the current listener stays in place.
     */
    private fun loadIronSourceInterstitial() {
        if (!IronSource.isInterstitialReady()) {
            IronSource.setInterstitialListener(object : InterstitialListener {
                override fun onInterstitialAdReady() {
                    isInterstitialReady = true
                    Log.d(LOG_TAG, "-> IronSource Interstitial is Ready")
                }

                // Retries at once through loadInterstitial, with no delay, unlike the AppLovin
                // path, which backs off.
                override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                    isInterstitialReady = false
                    Log.d(LOG_TAG, "-> Failed to load IronSource Interstitial!")

                    loadInterstitial()
                }

                override fun onInterstitialAdOpened() { }

                // Closing or a failed show clears the flag and starts the next load, so one
                // interstitial is prepared between shows.
                override fun onInterstitialAdClosed() {
                    isInterstitialReady = false
                    loadInterstitial()
                }

                override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                    isInterstitialReady = false
                    loadInterstitial()
                }

                override fun onInterstitialAdClicked() { }
                override fun onInterstitialAdShowSucceeded() { }
            })

            IronSource.loadInterstitial()
        }
    }

    /**
     * Asks the SDK rather than the cached flag. If nothing is ready, done() fires at once so the
     * caller's flow carries on without an ad.
     */
    private fun showIronSourceInterstitial(ridouxCallBack: RidouxCallBack) {
        if (IronSource.isInterstitialReady()) {

            Log.d(LOG_TAG, "Showing IronSource interstitial...")
            // Replaces the load-time listener. From here on, closing the ad only clears the flag
            // and calls done(), and a failed show only clears the flag.
            IronSource.setInterstitialListener(object : InterstitialListener {
                override fun onInterstitialAdClosed() {
                    isInterstitialReady = false
                    Log.d(LOG_TAG, "-> IronSource Interstitial closed.")
                    ridouxCallBack.done()
                }
                override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                    isInterstitialReady = false
                    Log.d(LOG_TAG, "-> Failed to display IronSource Interstitial!")
                }

                override fun onInterstitialAdReady() { }
                override fun onInterstitialAdLoadFailed(error: IronSourceError?) { }
                override fun onInterstitialAdOpened() { }
                override fun onInterstitialAdClicked() { }
                override fun onInterstitialAdShowSucceeded() { }
            })

            IronSource.showInterstitial()
        } else {
            Log.d(LOG_TAG, "Interstitial not ready...")
            ridouxCallBack.done()
        }
    }

    private fun loadIronSourceBanner(activity: Activity, bannerContainer: FrameLayout) {
        Log.d(LOG_TAG, "-> Load IronSource Banner")

        // A new banner view is created on every call. The params below make it span the
        // container's width and wrap its own height.
        val banner = IronSource.createBanner(activity, ISBannerSize.BANNER)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        banner.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {
                Log.d(LOG_TAG, "-> IronSource banner ad has been successfully loaded.")
                // Index 0 makes the banner the container's first child, so in the FrameLayout it
                // is drawn beneath any views already there.
                bannerContainer.addView(banner, 0, params)
            }

            override fun onBannerAdLoadFailed(error: IronSourceError) {
                Log.d(LOG_TAG, "-> Failed to load IronSource banner ad.")
                // A failed load empties the whole container, including any other children it held.
                bannerContainer.removeAllViews()
            }

            override fun onBannerAdClicked() { }
            override fun onBannerAdScreenDismissed() { }
            override fun onBannerAdLeftApplication() { }
            override fun onBannerAdScreenPresented() { }
        }

        IronSource.loadBanner(banner)
    }

    private fun loadIronsourceRewardedAd() {
        Log.d(LOG_TAG, "-> Load IronSource Rewarded")

        // Replaces the global rewarded listener. After a reward or a failed show it calls
        // loadRewardedAd, which reinstalls this listener and requests the next video.
        IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdOpened() { }
            override fun onRewardedVideoAdStarted() { }
            override fun onRewardedVideoAdEnded() { }
            override fun onRewardedVideoAdClicked(placement: Placement?) { }
            override fun onRewardedVideoAdClosed() { }
            override fun onRewardedVideoAvailabilityChanged(b: Boolean) {
                Log.d(LOG_TAG, "-> IronSource Rewarded AvailabilityChanged")
            }

            override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
                Log.d(LOG_TAG, "-> Failed to show IronSource Rewarded!")

                loadRewardedAd()
            }
            override fun onRewardedVideoAdRewarded(placement: Placement?) {
                Log.d(LOG_TAG, "-> IronSource Rewarded done")

                loadRewardedAd()
            }
        })

        IronSource.loadRewardedVideo()
    }

    private fun showIronSourceRewardedAd(ridouxCallBack: RidouxCallBack) {
        Log.d(LOG_TAG, "-> Show IronSource Rewarded")

        // Availability is checked on the SDK; when no video is available, done() fires at once.
        if (IronSource.isRewardedVideoAvailable()) {
            // This listener calls done() only on a granted reward or a failed show, and then
            // starts the next load. onRewardedVideoAdClosed is empty, so closing without a reward
            // does neither.
            IronSource.setRewardedVideoListener(object : RewardedVideoListener {
                override fun onRewardedVideoAvailabilityChanged(b: Boolean) {
                    Log.d(LOG_TAG, "-> IronSource Rewarded AvailabilityChanged")
                }

                override fun onRewardedVideoAdOpened() { }
                override fun onRewardedVideoAdStarted() { }
                override fun onRewardedVideoAdEnded() { }
                override fun onRewardedVideoAdClicked(placement: Placement?) { }
                override fun onRewardedVideoAdClosed() { }
                override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
                    Log.d(LOG_TAG, "-> Failed to show IronSource Rewarded!")

                    ridouxCallBack.done()

                    loadRewardedAd()
                }
                override fun onRewardedVideoAdRewarded(placement: Placement?) {
                    Log.d(LOG_TAG, "-> IronSource Rewarded done")

                    ridouxCallBack.done()

                    loadRewardedAd()
                }
            })

            IronSource.showRewardedVideo()
        } else {
            Log.d(LOG_TAG, "-> IronSource Rewarded not available!")
            ridouxCallBack.done()
        }
    }

    /**
     * Builds and loads one MaxAppOpenAd as soon as it is constructed and shows it on its first
     * successful load. It reloads after each hide or display failure and tracks whether the ad is
     * on screen. It registers with the process lifecycle before the context check, and a null
     * context makes the !! below throw after that registration.
     */
    class ApplovinAppOpenManager(applicationContext: Context?) : LifecycleObserver, MaxAdListener {

        private lateinit var appOpenAd: MaxAppOpenAd
        private lateinit var context: Context
        /**
         * True from onAdDisplayed until the ad is hidden or fails. setAppOpenAdShowing lets
         * outside code override it.
         */
        private var isAppOpenAdShowing = false
        /**
         * Makes only the first successful load show the ad automatically; later loads wait for
         * showAdIfReady.
         */
        private var isFirstTime = true

        init {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            if (applicationContext != null) {
                context = applicationContext
            }
            // Reads applovin_app_open_ad_id at construction, so that id must be set before this
            // class is created.
            appOpenAd = MaxAppOpenAd(applovin_app_open_ad_id, applicationContext!!)
            appOpenAd.setListener(this)
            appOpenAd.loadAd()
        }

        fun isAppOpenAdShowing(): Boolean {
            return isAppOpenAdShowing
        }

        fun setAppOpenAdShowing(appOpenAdShowing: Boolean) {
            isAppOpenAdShowing = appOpenAdShowing
        }

        /**
         * Returns early while the AppLovin SDK is uninitialized. A ready ad is shown, and an ad
         * that is not ready is loaded instead. Any exception is swallowed, so the call never
         * throws.
         */
        fun showAdIfReady() {
            try {
                if (!AppLovinSdk.getInstance(context).isInitialized) {
                    return
                }
                if (appOpenAd.isReady) {
                    appOpenAd.showAd("YOUR_TEST_PLACEMENT_HERE")
                } else {
                    appOpenAd.loadAd()
                }
            } catch (ignored: Exception) {
            }
        }

        // MaxAdListener methods
        override fun onAdLoaded(maxAd: MaxAd) {
            Log.d(LOG_TAG, "-> Applovin AppOpen was loaded")

            if (isFirstTime) {
                // Cleared before showing, so the reload after this first ad is hidden cannot
                // trigger another automatic display.
                isFirstTime = false
                showAdIfReady()
            }
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            isAppOpenAdShowing = true
        }

        override fun onAdClicked(maxAd: MaxAd) {}
        override fun onAdHidden(maxAd: MaxAd) {
            isAppOpenAdShowing = false
            // Reloading on hide keeps the next ad ready for the following showAdIfReady.
            appOpenAd.loadAd()
        }

        /**
         * A failed load only clears the flag and schedules no retry. The next load starts when
         * showAdIfReady finds the ad not ready.
         */
        override fun onAdLoadFailed(s: String, maxError: MaxError) {
            isAppOpenAdShowing = false
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            isAppOpenAdShowing = false
            appOpenAd.loadAd()
        }
    }

    private fun initApplovin(activity: Activity, ridouxCallBack: RidouxCallBack)
    {
        Log.d(LOG_TAG, "-> init Applovin")

        // The mediation provider is set before initializeSdk so the SDK starts in MAX mode. done()
        // runs in the init-complete callback.
        AppLovinSdk.getInstance(activity).setMediationProvider("max")

        AppLovinSdk.getInstance(activity).initializeSdk {
            ridouxCallBack.done()
        }
    }

    /**
     * Keeps the existing interstitial when it is ready. Otherwise, including on the first call, it
     * builds a fresh MaxInterstitialAd on the stored activity, attaches the load-time listener and
     * loads.
     */
    private fun loadApplovinInterstitial() {
        var shouldLoadAd = true
        if (this::applovinInterstitialAd.isInitialized) {
            if (applovinInterstitialAd.isReady) {
                shouldLoadAd = false
            }
        }

        if (shouldLoadAd) {
            applovinInterstitialAd = MaxInterstitialAd(applovin_interstitial_ad_id, activity)
            applovinInterstitialAd.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd?) {
                    // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                    isInterstitialReady = true
                    applovinInterRetryAttempt = 0.0
                    Log.d(LOG_TAG, "-> Applovin Interstitial is Ready")
                }

                override fun onAdHidden(ad: MaxAd?) {
                    // Interstitial ad is hidden. Pre-load the next ad
                    isInterstitialReady = false

                    Log.d(LOG_TAG, "-> Applovin Interstitial closed.")

                    loadInterstitial()
                }

                override fun onAdClicked(ad: MaxAd?) { }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    // Interstitial ad failed to load; retry with exponentially higher delays up to a maximum delay
                    isInterstitialReady = false

                    loadInterstitial()

                    // The delay is 2^min(6, attempt) seconds. The first failure waits 2 seconds,
                    // the second 4, the sixth 64, and every later failure stays at 64.
                    applovinInterRetryAttempt++
                    val delayMillis = TimeUnit.SECONDS.toMillis(
                        Math.pow(2.0,Math.min(6.0, applovinInterRetryAttempt)).toLong()
                    )
                    // Handler() binds to the calling thread's Looper, so this listener must run on
                    // a thread that has one. The delayed call reloads the same ad object.
                    Handler().postDelayed({ applovinInterstitialAd.loadAd() }, delayMillis)

                    Log.d(LOG_TAG, "-> Failed to load Applovin Interstitial!")
                    if (error != null) {
                        Log.d(LOG_TAG, "-> Reason: " + error.message)
                    }
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    // Interstitial ad failed to display. Load the next ad
                    isInterstitialReady = false

                    loadInterstitial()

                    Log.d(LOG_TAG, "-> Failed to display Applovin Interstitial!")
                }

                override fun onAdDisplayed(ad: MaxAd?) { }
            })

            applovinInterstitialAd.loadAd()
        }
    }

    private fun showApplovinInterstitial(ridouxCallBack: RidouxCallBack) {
        // Requires both the initialized check and isReady; otherwise done() fires at once.
        if (this::applovinInterstitialAd.isInitialized && applovinInterstitialAd.isReady) {

            Log.d(LOG_TAG, "Showing Applovin interstitial...")
            // Swaps in a show-time listener. On hide it clears the flag and calls done() without
            // starting a new load; failures only clear the flag.
            applovinInterstitialAd.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd?) {
                    // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                    isInterstitialReady = true
                    Log.d(LOG_TAG, "-> Applovin Interstitial is Ready")
                }

                override fun onAdHidden(ad: MaxAd?) {
                    // Interstitial ad is hidden
                    isInterstitialReady = false

                    Log.d(LOG_TAG, "-> Applovin Interstitial closed.")

                    ridouxCallBack.done()
                }

                override fun onAdClicked(ad: MaxAd?) { }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    // Interstitial ad failed to load
                    isInterstitialReady = false

                    Log.d(LOG_TAG, "-> Failed to load Applovin Interstitial!")
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    // Interstitial ad failed to display
                    isInterstitialReady = false

                    Log.d(LOG_TAG, "-> Failed to display Applovin Interstitial!")
                }

                override fun onAdDisplayed(ad: MaxAd?) { }
            })

            applovinInterstitialAd.showAd()
        } else {
            Log.d(LOG_TAG, "Interstitial not ready...")
            ridouxCallBack.done()
        }
    }

    /**
     * Each call creates its own loader. The previous ad and its loader are destroyed only when a
     * newer ad arrives, so a failed load leaves the current view in place.
     */
    private fun loadApplovinNative(activity: Activity, nativeAdContainer: FrameLayout) {
        Log.d(LOG_TAG, "-> Load Applovin native")

        val nativeAdLoader = MaxNativeAdLoader(applovin_native_ad_id, activity)
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                Log.d(LOG_TAG, "-> Applovin native was loaded.")

                // Clean up any pre-existing native ad and its loader to prevent memory leaks.
                if (lastNativeAd != null) {
                    // The ad is destroyed through its loader before the loader itself is
                    // destroyed.
                    lastNativeAdLoader?.destroy(lastNativeAd)
                    lastNativeAdLoader?.destroy()
                }

                // Save ad and loader for cleanup.
                lastNativeAd = ad
                lastNativeAdLoader = nativeAdLoader

                // Add ad view to view.
                nativeAdContainer.removeAllViews()
                nativeAdContainer.addView(nativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.d(LOG_TAG, "-> Failed to load Applovin native!")
            }

            override fun onNativeAdClicked(ad: MaxAd) { }
        })

        nativeAdLoader.loadAd()
    }

    private fun loadApplovinBanner(activity: Activity, bannerContainer: FrameLayout) {
        Log.d(LOG_TAG, "-> Load Applovin Banner")

        // The view is added to the container before loadAd runs. Its height and background are
        // therefore in place even before any ad arrives.
        val adView = MaxAdView(applovin_banner_ad_id, activity)
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                // Banner ad is ready to be shown.
                Log.d(LOG_TAG, "-> Applovin banner was loaded.")
            }
            override fun onAdClicked(ad: MaxAd?) { }
            override fun onAdExpanded(ad: MaxAd?) { }
            override fun onAdCollapsed(ad: MaxAd?) { }
            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                Log.d(LOG_TAG, "-> Failed to load Applovin banner!")
            }
            override fun onAdDisplayed(ad: MaxAd?) { }
            override fun onAdHidden(ad: MaxAd?) { }
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                Log.d(LOG_TAG, "-> Failed to display Applovin banner!")
            }
        })

        // The adaptive size gives a height in dp for this screen. dpToPx converts it because the
        // layout params take pixels.
        val heightDp: Int = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        val heightPx: Int = AppLovinSdkUtils.dpToPx(activity, heightDp)

        adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
        // Tells MAX to serve an adaptive banner that matches the height computed above.
        adView.setExtraParameter("adaptive_banner", "true")
        adView.setBackgroundColor(activity.getColor(R.color.backgoundh))
        bannerContainer.addView(adView)
        adView.loadAd()
    }

    /**
     * Wraps the given adapter in a MaxRecyclerAdapter that inserts native ads between its items.
     * The wrapper is installed on the RecyclerView before its ads start loading, and its listener
     * only logs placements and removals.
     */
    private fun loadApplovinAdapterNative(activity: Activity, recyclerView: RecyclerView, originalAdapter: RecyclerView.Adapter<SelectImageAdapter.MyViewHolder>?, originalCreationAdapter: RecyclerView.Adapter<CreationAdapter.MyViewHolder>? = null) {
        Log.d(LOG_TAG, "-> Load Applovin Adapter Native")

        val adPlacerSettings = MaxAdPlacerSettings(applovin_native_ad_id)
        // Ad positions repeat every 5 items.
        adPlacerSettings.repeatingInterval = 5

        val adPlacer: MaxRecyclerAdapter
        if (originalAdapter != null) {
            adPlacer = MaxRecyclerAdapter(adPlacerSettings, originalAdapter, activity)
        } else {
            adPlacer = MaxRecyclerAdapter(adPlacerSettings, originalCreationAdapter, activity)
        }

        adPlacer.setListener(object : MaxAdPlacer.Listener {
            override fun onAdLoaded(position: Int) {
                Log.d(LOG_TAG, "-> Applovin Adapter Native was loaded.")
            }

            override fun onAdRemoved(position: Int) {
                Log.d(LOG_TAG, "-> Applovin Adapter Native was removed.")
            }

            override fun onAdClicked(ad: MaxAd?) { }
            override fun onAdRevenuePaid(ad: MaxAd?) { }
        })

        recyclerView.adapter = adPlacer
        adPlacer.loadAds()
    }

    private fun loadApplovinRewardedAd(activity: Activity) {
        Log.d(LOG_TAG, "-> Load Applovin RewardedAd")

        // getInstance returns the SDK's instance for this ad unit. Each call therefore re-targets
        // that instance, replaces its listener and starts a load.
        applovinRewardedAd = MaxRewardedAd.getInstance(applovin_rewarded_ad_id, activity)
        applovinRewardedAd.setListener(object : MaxRewardedAdListener {
            override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                Log.d(LOG_TAG, "-> Applovin RewardedAd done")

                // A granted reward reloads through loadRewardedAd, which reinstalls this listener.
                loadRewardedAd()
            }

            override fun onAdLoaded(ad: MaxAd?) {
                Log.d(LOG_TAG, "-> Applovin RewardedAd was loaded")
                applovinRewardedRetryAttempt = 0.0
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                Log.d(LOG_TAG, "-> Applovin RewardedAd was displayed")
            }

            override fun onAdClicked(ad: MaxAd?) { }
            override fun onAdHidden(ad: MaxAd?) { }
            override fun onRewardedVideoStarted(ad: MaxAd?) { }
            override fun onRewardedVideoCompleted(ad: MaxAd?) { }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                Log.d(LOG_TAG, "-> Failed to load Applovin RewardedAd!")

                // Same 2^min(6, n) second back-off as interstitials: 2, 4, 8 and so on, up to 64
                // seconds.
                applovinRewardedRetryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    Math.pow(2.0, Math.min(6.0, applovinRewardedRetryAttempt)).toLong()
                )
                Handler().postDelayed({ applovinRewardedAd.loadAd() }, delayMillis)

                Log.d(LOG_TAG, "-> Failed to load Applovin Interstitial!")
                if (error != null) {
                    Log.d(LOG_TAG, "-> Reason: " + error.message)
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                Log.d(LOG_TAG, "-> Failed to display Applovin RewardedAd!")
                loadRewardedAd()
            }
        })

        // Load the first rewarded ad
        applovinRewardedAd.loadAd()
    }

    /**
     * Uses applovinRewardedAd directly, so loadRewardedAd must already have run. When the ad is
     * not ready, done() fires at once.
     */
    private fun showApplovinRewardedAd(activity: Activity, ridouxCallBack: RidouxCallBack) {
        Log.d(LOG_TAG, "-> Show Applovin RewardedAd")

        if (applovinRewardedAd.isReady) {
            // Show-time listener. done() fires on a reward or a display failure, and each is
            // followed by a fresh load. onAdHidden is empty, so closing without a reward neither
            // calls back nor reloads.
            applovinRewardedAd.setListener(object : MaxRewardedAdListener {
                override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                    Log.d(LOG_TAG, "-> Applovin RewardedAd done")

                    ridouxCallBack.done()

                    loadRewardedAd()
                }

                override fun onAdLoaded(ad: MaxAd?) {
                    Log.d(LOG_TAG, "-> Applovin RewardedAd was loaded")
                    applovinRewardedRetryAttempt = 0.0
                }

                override fun onAdDisplayed(ad: MaxAd?) {
                    Log.d(LOG_TAG, "-> Applovin RewardedAd was displayed")
                }

                override fun onAdClicked(ad: MaxAd?) { }
                override fun onAdHidden(ad: MaxAd?) { }
                override fun onRewardedVideoStarted(ad: MaxAd?) { }
                override fun onRewardedVideoCompleted(ad: MaxAd?) { }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    Log.d(LOG_TAG, "-> Failed to load Applovin RewardedAd!")

                    // Shares the back-off counter with the load-time listener, so failures before
                    // and after a show add to the same delay.
                    applovinRewardedRetryAttempt++
                    val delayMillis = TimeUnit.SECONDS.toMillis(
                        Math.pow(2.0, Math.min(6.0, applovinRewardedRetryAttempt)).toLong()
                    )
                    Handler().postDelayed({ applovinRewardedAd.loadAd() }, delayMillis)

                    Log.d(LOG_TAG, "-> Failed to load Applovin Interstitial!")
                    if (error != null) {
                        Log.d(LOG_TAG, "-> Reason: " + error.message)
                    }
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    Log.d(LOG_TAG, "-> Failed to display Applovin RewardedAd!")

                    ridouxCallBack.done()

                    loadRewardedAd()
                }
            })

            applovinRewardedAd.showAd()
        } else {
            Log.d(LOG_TAG, "-> Applovin RewardedAd not ready!")
            ridouxCallBack.done()
        }
    }
}
