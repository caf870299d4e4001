/*
 * Exercises RidouxAdsManager on each network value after HomeActivity has launched, counting
 * callback runs in done. Tests either use the shared manager the launch set up on NETWORK_APPLOVIN
 * or build one with started for another network. The SDK classes have failNextLoad and
 * failNextShow flags that make the next load or show fail. Idling the main looper delivers a shown
 * ad's close.
 */
package fenmeto.coloringbook.gartenofbanban.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenmeto.coloringbook.gartenofbanban.R;
import fenmeto.coloringbook.gartenofbanban.activities.HomeActivity;
import fenmeto.coloringbook.gartenofbanban.adapter.SelectImageAdapter;

/** The manager's calls on each network, through the SDK stand-ins, after the app has started. */
@RunWith(RobolectricTestRunner.class)
public class RidouxAdsManagerTest {
    private Activity activity;
    /**
     * Number of times the count callback has run; it starts from 0 in each test, since JUnit makes
     * a new instance for every test.
     */
    private int done;
    private final RidouxAdsManager.RidouxCallBack count = () -> done++;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Builds a manager on the given network and initialises it with count, so an init that reports
     * completion adds one to done.
     */
    private RidouxAdsManager started(int network) {
        RidouxAdsManager ads = new RidouxAdsManager(network);
        ads.initNetwork(activity, count);
        return ads;
    }

    /**
     * The close of a shown ad arrives as posted work, so running the main looper stands for the
     * user closing it.
     */
    private static void closeAd() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialCountdownShowsAnAdOnlyOnTheCallAtZero() {
        RidouxAdsManager ads = HomeActivity.ridouxAdsManager;
        // These companion values are static and shared with the manager that HomeActivity holds.
        RidouxAdsManager.Companion.setInterstitial_counter(2);
        RidouxAdsManager.Companion.setCurrent_interstitial_counter(2);
        // Starting from 2, the first two calls only count down and call done at once, leaving the
        // loaded interstitial unused.
        ads.showInterstitial(count);
        ads.showInterstitial(count);
        closeAd();
        assertEquals(2, done);
        assertTrue("no ad shown yet", ads.isInterstitialReady());

        // The third call finds the countdown at zero, shows the ad and sets the countdown back to
        // 2, but calls done only once the ad closes.
        ads.showInterstitial(count);
        assertEquals(2, RidouxAdsManager.Companion.getCurrent_interstitial_counter());
        assertEquals("done waits for the ad to close", 2, done);
        closeAd();
        assertEquals(3, done);
        assertFalse("the ad was used", ads.isInterstitialReady());
    }

    @Test
    public void appLovinPaths() {
        RidouxAdsManager ads = HomeActivity.ridouxAdsManager;
        ads.showInterstitial(count);
        closeAd();
        assertEquals(1, done);
        AppLovinSdk.failNextLoad = true;
        ads.loadInterstitial();
        // After a forced load failure the manager retries on its own, so an ad is ready again.
        assertTrue("a failed load is retried", ads.isInterstitialReady());

        FrameLayout bannerContainer = new FrameLayout(activity);
        ads.loadBanner(activity, bannerContainer);
        MaxAdView banner = (MaxAdView) bannerContainer.getChildAt(0);
        // The banner height is 50 dp in pixels: at density 2.0 that is 100.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        assertEquals(activity.getColor(R.color.backgoundh), ((ColorDrawable) banner.getBackground()).getColor());

        FrameLayout nativeContainer = new FrameLayout(activity);
        ads.loadNative(activity, nativeContainer);
        assertTrue(nativeContainer.getChildAt(0) instanceof MaxNativeAdView);

        // The rewarded callback runs on the reward after the close, and the manager loads the next
        // ad.
        ads.showRewardedAd(activity, count);
        closeAd();
        assertEquals("done on the reward", 2, done);
        assertTrue("the next one is loaded", ads.isRewardedAdReady());
        AppLovinSdk.failNextShow = true;
        ads.showRewardedAd(activity, count);
        // A failed show still calls done at once, so the caller is not left waiting.
        assertEquals("done on a show failure", 3, done);

        RecyclerView list = new RecyclerView(activity);
        ads.loadAdapterNative(activity, list, new SelectImageAdapter(new int[0], position -> { }), null);
        // On this network the list's adapter is wrapped in a MaxRecyclerAdapter.
        assertTrue(list.getAdapter() instanceof MaxRecyclerAdapter);
    }

    @Test
    public void ironSourcePaths() {
        RidouxAdsManager ads = started(RidouxAdsManager.NETWORK_IRONSOURCE);
        // This network's init calls done once it finishes.
        assertEquals(1, done);
        ads.loadInterstitial();
        assertTrue(ads.isInterstitialReady());
        ads.showInterstitial(count);
        // showInterstitial waits for the close on this network too.
        assertEquals(1, done);
        closeAd();
        assertEquals(2, done);

        FrameLayout bannerContainer = new FrameLayout(activity);
        View content = new View(activity);
        bannerContainer.addView(content);
        ads.loadBanner(activity, bannerContainer);
        assertTrue(bannerContainer.getChildAt(0) instanceof IronSourceBannerLayout);
        // The banner goes in at index 0, ahead of the content already there.
        assertSame(content, bannerContainer.getChildAt(1));
        IronSource.failNextLoad = true;
        ads.loadBanner(activity, bannerContainer);
        // A failed banner load removes everything, the earlier content too.
        assertEquals("a failed banner empties the container", 0, bannerContainer.getChildCount());

        ads.loadRewardedAd();
        assertTrue(ads.isRewardedAdReady());
        ads.showRewardedAd(activity, count);
        closeAd();
        assertEquals("done on the reward", 3, done);
        IronSource.failNextShow = true;
        ads.showRewardedAd(activity, count);
        assertEquals("done on a show failure", 4, done);

        RecyclerView list = new RecyclerView(activity);
        SelectImageAdapter adapter = new SelectImageAdapter(new int[0], position -> { });
        ads.loadAdapterNative(activity, list, adapter, null);
        // On this network the adapter is set without wrapping.
        assertSame("set as it is", adapter, list.getAdapter());
    }

    @Test
    public void unknownNetworkDoesNothingButShowInterstitialStillCallsDone() {
        // -1 matches no network, so nothing loads and init never calls done.
        RidouxAdsManager ads = started(-1);
        ads.loadInterstitial();
        FrameLayout bannerContainer = new FrameLayout(activity);
        ads.loadBanner(activity, bannerContainer);
        assertEquals(0, done);
        assertFalse(ads.isInterstitialReady());
        assertEquals(0, bannerContainer.getChildCount());

        ads.showInterstitial(count);
        // Even so, showInterstitial calls done, so screens still move on.
        assertEquals(1, done);
    }

    @Test
    public void appOpenManagerShowsItsFirstAdOnceThenWhenAsked() {
        RidouxAdsManager.ApplovinAppOpenManager appOpen = new RidouxAdsManager.ApplovinAppOpenManager(activity.getApplicationContext());
        // Creating the manager shows its first ad at once.
        assertTrue(appOpen.isAppOpenAdShowing());
        closeAd();
        // After that ad closes, a new one is loaded but not shown until showAdIfReady.
        assertFalse("a new ad is loaded, not shown", appOpen.isAppOpenAdShowing());
        appOpen.showAdIfReady();
        assertTrue(appOpen.isAppOpenAdShowing());
    }
}
