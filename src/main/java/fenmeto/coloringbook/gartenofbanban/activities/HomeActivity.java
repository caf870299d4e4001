/*
 * Launcher screen whose four buttons start the other screens: the page picker, My work, an email
 * composer and the store listing for this app. The static ridouxAdsManager is the one ad manager
 * that every screen calls.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fenmeto.coloringbook.gartenofbanban.BuildConfig;
import fenmeto.coloringbook.gartenofbanban.R;
import fenmeto.coloringbook.gartenofbanban.utils.RidouxAdsManager;

/** The launcher. MultiDexApplication loads the banner into its bannerContainer. */
public class HomeActivity extends AppCompatActivity {
    /** Created by MultiDexApplication on the first activity start; every screen shows its ads through it. */
    public static RidouxAdsManager ridouxAdsManager;

    /**
     * Bound by ButterKnife.bind in onCreate; unbind in onDestroy sets them back to null.
     */
    ImageView img_start;
    ImageView img_mywork;
    ImageView img_feedback;
    ImageView img_rate;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);

        img_start.setOnClickListener(v -> startActivity(new Intent(this, SelectImageActivity.class)));
        img_mywork.setOnClickListener(v -> startActivity(new Intent(this, CreationActivity.class)));
        // A bare mailto: with no address, so the mail app opens with the recipient left to the
        // user.
        img_feedback.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))));
        img_rate.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
