/*
 * Drives the real app from the command line under Robolectric. It launches HomeActivity, then
 * walks the space-separated taps in the taps system property, keeping a stack of the screens below
 * the current one. After each tap it idles the main looper so posted work runs, pops back when the
 * current screen finishes, and builds the next screen from any intent that was started. At the end
 * it prints the view tree and the last toast, and draws the window into target/screen.png.
 */
package fenmeto.coloringbook.gartenofbanban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import fenmeto.coloringbook.gartenofbanban.activities.HomeActivity;

/**
 * The start command, not a test (see README): Robolectric creates the Application named in the manifest and
 * launches HomeActivity as a device does, then taps what -Dtaps names, in turn: "id" taps the view, "id/N" its
 * N-th child, "id@X,Y" the view at that point, "back" the back key. It prints the screen's views and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Screens under the current one, most recent on top; a finishing screen is replaced by the
        // top one.
        Deque<Activity> below = new ArrayDeque<>();
        // An empty property splits to a single empty string, which the next line skips.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) continue;
            // Splits a tap into the id and its numbers: "palette/3" gives ["palette", "3"], and
            // "img_page@150,200" gives ["img_page", "150", "200"].
            String[] parts = tap.split("[/@,]");
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            // "back" is checked before the null test, so it needs no view of that name.
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else if (view == null) {
                throw new IllegalArgumentException("No " + parts[0] + " on " + activity.getClass().getSimpleName());
            } else if (tap.contains("/")) {
                ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1])).performClick();
            } else if (tap.contains("@")) {
                // A tap at a point is a DOWN then an UP at the same place, which is what
                // ColoringActivity's listener needs.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    long now = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), 0));
                }
            } else {
                view.performClick();
            }
            // Idling runs posted work, such as ad callbacks, before the code checks where the app
            // went.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Tapped " + tap);
            // After back or an up arrow, the screen underneath becomes current again.
            if (activity.isFinishing()) activity = below.pop();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) continue;
            // An intent without a component is for another app, such as the mail or store intents;
            // it is reported and the current screen stays.
            if (next.getComponent() == null) {
                System.out.println("Started outside the app: " + next.getAction() + " " + next.getDataString());
            } else {
                below.push(activity);
                // The next screen is built with the started intent so its extras arrive.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        if (ShadowToast.getLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

        // Under the native graphics mode set on the class, drawing the decor view fills this
        // bitmap with the real screen.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Only views with a positive id get a name, since getResourceEntryName needs a real
        // resource id.
        if (view.getId() > 0) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof RecyclerView) line += " items=" + ((RecyclerView) view).getAdapter().getItemCount();
        System.out.println(line);
        // A RecyclerView's rows are not walked; its item count is printed instead.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
