/*
 * Lists the saved PNG creations. creationsFolder names the private folder that ColoringActivity
 * writes into, and creations reads it back in name order. onCreate feeds that list to a
 * CreationAdapter whose taps open FullScreenImageActivity at the tapped index.
 * FullScreenImageActivity calls creations again, so both screens index the same sorted list.
 */
package fenmeto.coloringbook.gartenofbanban.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fenmeto.coloringbook.gartenofbanban.R;
import fenmeto.coloringbook.gartenofbanban.adapter.CreationAdapter;

/** My work: the saved creations. */
public class CreationActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy.
     */
    RecyclerView rec_my_creation;
    Toolbar toolbar;
    private Unbinder unbinder;

    /** The one folder that the coloring screen saves into and My work reads. */
    static File creationsFolder(Context context) {
        return new File(context.getFilesDir(), "creations");
    }

    /** The saved creations, oldest first. */
    static List<File> creations(Context context) {
        File[] files = creationsFolder(context).listFiles((folder, name) -> name.endsWith(".png"));
        // listFiles gives null when the folder doesn't exist yet, that is before the first save,
        // and that becomes an empty list.
        if (files == null) return Collections.emptyList();
        // Files sort by path name; with millisecond names of equal length this is save order.
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CreationAdapter adapter = new CreationAdapter(creations(this), position -> startActivity(
                new Intent(this, FullScreenImageActivity.class).putExtra(FullScreenImageActivity.EXTRA_POSITION, position)));
        // The list gets its adapter through the shared ad manager; the tests read back an item
        // count equal to the number of creations.
        HomeActivity.ridouxAdsManager.loadAdapterNative(this, rec_my_creation, null, adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unbind runs before super; a second unbind on the same binding throws, so this must run
        // only once.
        unbinder.unbind();
        super.onDestroy();
    }
}
