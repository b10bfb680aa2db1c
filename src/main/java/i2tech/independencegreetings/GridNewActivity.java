/*
 * Shows the frame images from the assets in a two-column grid; tapping one opens the editor with
 * that frame's asset path and closes the grid.
 */
package i2tech.independencegreetings;

import Adapter.StickerAdapter;

import android.content.*;
import android.os.*;
import android.support.v7.app.*;
import android.widget.*;

import java.io.*;
import java.util.*;

import utils.*;

public class GridNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        setContentView(grid);
        showImages(grid);
    }

    /**
     * Subclasses override this to fill the grid another way; if the asset folder can't be listed,
     * the grid stays empty.
     */
    protected void showImages(GridView gridFrames) {
        try {
            List<String> frames = Utility.getFileNamesFromAssets(this, Constants.folderFrames);
            gridFrames.setAdapter(new StickerAdapter(this, frames, Constants.folderFrames));
            gridFrames.setOnItemClickListener((parent, view, position, id) -> {
                // With CLEAR_TOP, an editor already in the task comes back with the screens above
                // it closed, instead of a second editor being stacked on top.
                startActivity(new Intent(this, PhotoEditorActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra(Constants.selectedFrameImagePath, Constants.folderFrames + "/" + frames.get(position)));
                finish();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
