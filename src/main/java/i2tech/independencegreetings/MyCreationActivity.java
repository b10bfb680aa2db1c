/*
 * Reuses the grid screen to show saved images from the creations folder in reverse name order,
 * with no tap action.
 */
package i2tech.independencegreetings;

import Adapter.StickerAdapter;

import android.widget.*;

import java.io.*;
import java.util.*;

import utils.*;

public class MyCreationActivity extends GridNewActivity {

    @Override
    protected void showImages(GridView gridCreations) {
        File folder = Utility.getCreationsFolder(this);
        String[] names = folder.list();
        // A folder that doesn't exist lists as null, which leaves the grid empty.
        if (names != null) {
            Arrays.sort(names, Collections.reverseOrder());
            gridCreations.setAdapter(new StickerAdapter(this, Arrays.asList(names), folder.getPath()));
        }
    }
}
