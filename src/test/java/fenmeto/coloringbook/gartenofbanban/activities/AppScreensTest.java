/*
 * Checks each screen by starting from HomeActivity as a user would and following the intents it
 * starts through the open helper. Creations are written straight into
 * CreationActivity.creationsFolder so that My work and the viewer have files to list. Coloring is
 * checked pixel by pixel on the page_square drawable, with the tap placed through the view's image
 * matrix.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import fenmeto.coloringbook.gartenofbanban.BuildConfig;
import fenmeto.coloringbook.gartenofbanban.R;
import fenmeto.coloringbook.gartenofbanban.utils.RidouxAdsManager;

/** Each screen, reached from the launch as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppScreensTest {
    private HomeActivity home;

    @Before
    public void launch() {
        // Launching HomeActivity also leaves HomeActivity.ridouxAdsManager set, and the other
        // screens call into it.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Takes the intent the from screen last started, checks that it names the expected class, and
     * builds that screen from the same intent so its extras arrive.
     */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void saveCreations(int count) throws IOException {
        File folder = CreationActivity.creationsFolder(home);
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "creation_" + i + ".png"))) {
                // Tiny 4 by 4 PNGs named creation_0, creation_1 and so on, so name order is index
                // order.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void launchSetsUpTheAdsAndPutsTheBannerOnHome() {
        RidouxAdsManager ads = HomeActivity.ridouxAdsManager;
        // After the launch the selected network is NETWORK_APPLOVIN, and both full-screen ads are
        // already loaded.
        assertEquals(RidouxAdsManager.NETWORK_APPLOVIN, ads.getSelectedNetwork());
        assertTrue(ads.isInterstitialReady());
        assertTrue(ads.isRewardedAdReady());
        assertNotNull(ads.applovinAppOpenManager);
        FrameLayout bannerContainer = home.findViewById(R.id.bannerContainer);
        // The banner is a MaxAdView placed first in Home's bannerContainer.
        assertTrue(bannerContainer.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        home.img_start.performClick();
        open(home, SelectImageActivity.class);
        home.img_mywork.performClick();
        open(home, CreationActivity.class);

        home.img_feedback.performClick();
        // Intents for other apps have no component, so they are read back directly instead of
        // through open.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        home.img_rate.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
    }

    @Test
    public void aPickedPageOpensOnceTheInterstitialCloses() {
        home.img_start.performClick();
        SelectImageActivity list = open(home, SelectImageActivity.class);
        // The launch set the countdown to 0, so this tap shows an interstitial.
        ((RecyclerView) list.findViewById(R.id.rec_images)).getChildAt(1).performClick();
        // While the interstitial is up, nothing has been started yet.
        assertNull(shadowOf(list).peekNextStartedActivity());

        // Idling closes the ad, and its callback starts ColoringActivity with the picked page.
        shadowOf(Looper.getMainLooper()).idle();
        ColoringActivity coloring = open(list, ColoringActivity.class);
        // Row 1 opens PAGES[1].
        assertEquals(SelectImageActivity.PAGES[1], coloring.getIntent().getIntExtra(ColoringActivity.EXTRA_PAGE, 0));
        assertTrue("the next interstitial is loaded", HomeActivity.ridouxAdsManager.isInterstitialReady());
    }

    @Test
    public void aTapFillsTheRegionUnderItAndSaveAddsItToMyWork() {
        Intent square = new Intent(home, ColoringActivity.class).putExtra(ColoringActivity.EXTRA_PAGE, R.drawable.page_square);
        ColoringActivity coloring = Robolectric.buildActivity(ColoringActivity.class, square).setup().get();
        LinearLayout palette = coloring.findViewById(R.id.palette);
        // Swatch 3 is picked; its background colour is what the fill should paint.
        palette.getChildAt(3).performClick();
        int blue = ((ColorDrawable) palette.getChildAt(3).getBackground()).getColor();

        ImageView page = coloring.findViewById(R.id.img_page);
        float[] centre = {150, 150};
        // The image matrix turns picture pixel (150, 150) into view coordinates, the reverse of
        // ColoringActivity's listener, so the tap lands on that pixel.
        page.getImageMatrix().mapPoints(centre);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, action, centre[0], centre[1], 0));
        }
        Bitmap picture = ((BitmapDrawable) page.getDrawable()).getBitmap();
        assertEquals(blue, picture.getPixel(150, 150));
        // The region reaches (60, 239) but not (59, 150) or the corner (0, 0), so the fill stopped
        // where the picture's colour changes.
        assertEquals(blue, picture.getPixel(60, 239));
        assertEquals(Color.WHITE, picture.getPixel(59, 150));
        assertEquals(Color.WHITE, picture.getPixel(0, 0));

        coloring.findViewById(R.id.btn_save).performClick();
        // Saving shows the saved notice and leaves exactly one file, whose pixels keep the fill.
        assertEquals("Saved to My work", ShadowToast.getTextOfLatestToast());
        List<File> creations = CreationActivity.creations(home);
        assertEquals(1, creations.size());
        assertEquals(blue, BitmapFactory.decodeFile(creations.get(0).getPath()).getPixel(150, 150));
    }

    @Test
    public void myWorkListsTheCreationsAndOpensTheTappedOne() throws IOException {
        home.img_mywork.performClick();
        // Before any save the folder is missing and the list is empty.
        assertEquals(0, open(home, CreationActivity.class).rec_my_creation.getAdapter().getItemCount());

        saveCreations(2);
        home.img_mywork.performClick();
        CreationActivity myWork = open(home, CreationActivity.class);
        assertEquals(2, myWork.rec_my_creation.getAdapter().getItemCount());
        // Tapping row 1 opens the viewer at index 1.
        myWork.rec_my_creation.getChildAt(1).performClick();
        assertEquals(1, open(myWork, FullScreenImageActivity.class).pager_creation.getCurrentItem());
    }

    @Test
    public void viewerPagesThroughAllCreationsAndBackReturns() throws IOException {
        saveCreations(3);
        Intent third = new Intent(home, FullScreenImageActivity.class).putExtra(FullScreenImageActivity.EXTRA_POSITION, 2);
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class, third).setup().get();
        assertEquals(3, viewer.pager_creation.getAdapter().getCount());
        // Extra 2 starts the viewer on the third page.
        assertEquals(2, viewer.pager_creation.getCurrentItem());

        // The toolbar's up arrow goes through onSupportNavigateUp, which finishes the screen.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void screensUnbindOnDestroyAndOnlyOnce() {
        ActivityController<CreationActivity> myWork = Robolectric.buildActivity(CreationActivity.class).setup();
        myWork.destroy();
        // destroy runs onDestroy, whose unbind sets the bound fields back to null.
        assertNull(myWork.get().rec_my_creation);
        assertNull(myWork.get().toolbar);

        Unbinder binding = ButterKnife.bind(home);
        binding.unbind();
        assertNull(home.img_start);
        // A second unbind on the same binding throws.
        IllegalStateException second = assertThrows(IllegalStateException.class, binding::unbind);
        assertEquals("Bindings already cleared.", second.getMessage());
    }
}
