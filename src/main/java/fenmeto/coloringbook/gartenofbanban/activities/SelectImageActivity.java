/*
 * Shows the coloring pages in a list whose adapter is set through the shared ad manager. A tap
 * runs the interstitial first and only then opens ColoringActivity with that page's drawable id.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import fenmeto.coloringbook.gartenofbanban.R;
import fenmeto.coloringbook.gartenofbanban.adapter.SelectImageAdapter;

/** The coloring pages to pick from. */
public class SelectImageActivity extends AppCompatActivity {
    /**
     * Drawable ids; the list shows them in this order, and a tapped position indexes back into
     * this array.
     */
    static final int[] PAGES = {R.drawable.page_circle, R.drawable.page_square, R.drawable.page_triangle};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        RecyclerView pages = findViewById(R.id.rec_images);
        HomeActivity.ridouxAdsManager.loadAdapterNative(this, pages, new SelectImageAdapter(PAGES, this::open), null);
    }

    private void open(int position) {
        // The page opens in the callback, which runs after a shown ad closes or at once when no ad
        // is due.
        HomeActivity.ridouxAdsManager.showInterstitial(() -> {
            startActivity(new Intent(this, ColoringActivity.class).putExtra(ColoringActivity.EXTRA_PAGE, PAGES[position]));
            // A shown interstitial's listener does not reload, so the next one is asked for here.
            HomeActivity.ridouxAdsManager.loadInterstitial();
        });
    }
}
