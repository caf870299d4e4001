/*
 * Shows every saved creation in a ViewPager whose pages are plain ImageViews decoded from the
 * files of CreationActivity.creations, read once when the screen opens. The pager starts at
 * EXTRA_POSITION, an index into that same sorted list, so it lines up with the tapped row in My
 * work. The toolbar's up arrow finishes the screen.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fenmeto.coloringbook.gartenofbanban.R;

/** Pages through all creations, starting at the tapped one. */
public class FullScreenImageActivity extends AppCompatActivity {
    /**
     * Index into CreationActivity.creations; when it is missing the first creation is shown.
     */
    static final String EXTRA_POSITION = "position";

    Toolbar toolbar;
    ViewPager pager_creation;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<File> creations = CreationActivity.creations(this);
        pager_creation.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return creations.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so identity is the whole match
                // test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Each page decodes its file when the pager creates it, and destroyItem drops the
                // view when the pager lets it go.
                image.setImageBitmap(BitmapFactory.decodeFile(creations.get(position).getPath()));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Passing false jumps straight to the page without a scroll animation.
        pager_creation.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unbind clears the ButterKnife fields; it must run only once per binding.
        unbinder.unbind();
        super.onDestroy();
    }
}
