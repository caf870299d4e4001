/*
 * Lets the user colour one page picture. onCreate decodes the drawable named by EXTRA_PAGE into a
 * mutable bitmap and builds a swatch row from COLORS. A finished tap is routed through the view's
 * inverse image matrix into fill, which flood-fills that bitmap in place. pick keeps the chosen
 * colour in the field color that fill reads, and save writes the same bitmap as a PNG into the
 * folder that My work lists. The first swatch is picked during onCreate, so color is set before
 * any tap can arrive.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

import fenmeto.coloringbook.gartenofbanban.R;

/** Colors one page: a tap fills the region under it with the picked colour; Save adds it to My work. */
public class ColoringActivity extends AppCompatActivity {
    /**
     * Intent extra holding a drawable resource id; without it the first entry of
     * SelectImageActivity.PAGES is shown.
     */
    static final String EXTRA_PAGE = "page";
    private static final int[] COLORS = {0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    private Bitmap picture;
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloring);
        int page = getIntent().getIntExtra(EXTRA_PAGE, SelectImageActivity.PAGES[0]);
        // The decoded resource is copied as a mutable ARGB_8888 bitmap because setPixels in fill
        // needs a mutable one; the ImageView shows this same object, so a fill appears after
        // invalidate.
        picture = BitmapFactory.decodeResource(getResources(), page).copy(Bitmap.Config.ARGB_8888, true);

        ImageView image = findViewById(R.id.img_page);
        image.setImageBitmap(picture);
        // Returning true for every event keeps the DOWN event consumed, which is what lets the
        // later UP arrive; only UP colours.
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float[] point = {event.getX(), event.getY()};
                Matrix toPicture = new Matrix();
                // The image matrix maps picture pixels to view pixels, so its inverse turns the
                // touch point back into picture coordinates: with a scale of 2 and no offset, a
                // tap at (100, 60) fills from pixel (50, 30).
                image.getImageMatrix().invert(toPicture);
                toPicture.mapPoints(point);
                fill((int) point[0], (int) point[1]);
                image.invalidate();
            }
            return true;
        });

        LinearLayout palette = findViewById(R.id.palette);
        for (int swatchColor : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(swatchColor);
            swatch.setOnClickListener(v -> pick(palette, v, swatchColor));
            // Zero width with weight 1 gives every swatch an equal share, a fifth of the row for
            // five colours.
            palette.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Picks the first swatch up front so color is never left at its default 0 when the first
        // tap comes.
        pick(palette, palette.getChildAt(0), COLORS[0]);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /** The picked swatch stays bright, the others fade. */
    private void pick(LinearLayout palette, View swatch, int swatchColor) {
        color = swatchColor;
        for (int i = 0; i < palette.getChildCount(); i++) {
            palette.getChildAt(i).setAlpha(palette.getChildAt(i) == swatch ? 1f : 0.3f);
        }
    }

    /** Paints the connected region of one colour around (x, y), up to where the colour changes. */
    private void fill(int x, int y) {
        int width = picture.getWidth(), height = picture.getHeight();
        // Taps outside the bitmap, such as on the margin around a scaled picture, map to negative
        // or too large coordinates and are ignored.
        if (x < 0 || y < 0 || x >= width || y >= height) return;
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        int start = y * width + x, target = pixels[start];
        // If the region already has the picked colour the fill stops here; going on would requeue
        // recoloured pixels forever, since they would still equal target.
        if (target == color) return;

        ArrayDeque<Integer> todo = new ArrayDeque<>();
        // Each pixel is recoloured as it is queued, so it no longer matches target and is queued
        // at most once.
        pixels[start] = color;
        todo.add(start);
        while (!todo.isEmpty()) {
            int p = todo.poll(), column = p % width;
            // Left and right neighbours are dropped at the row edges so the fill doesn't wrap:
            // with width 4, p = 7 is column 3, so p + 1 = 8, the next row's first pixel, becomes
            // -1. Up and down neighbours that fall off the array are caught by the range check
            // below.
            int[] neighbours = {column > 0 ? p - 1 : -1, column < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && pixels[n] == target) {
                    pixels[n] = color;
                    todo.add(n);
                }
            }
        }
        // The whole bitmap is written back once, after the queue empties.
        picture.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private void save() {
        File folder = CreationActivity.creationsFolder(this);
        // mkdirs makes the folder on the first save; its result is ignored because an existing
        // folder is fine.
        folder.mkdirs();
        // The name carries the save time in milliseconds, so later saves sort after earlier ones
        // in CreationActivity.creations.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "creation_" + System.currentTimeMillis() + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On a write failure the exception's message is shown instead of the saved notice.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
