/*
 * Turns file names into image views, each loaded from a folder joined with its name; the shorter
 * constructor uses the stickers asset folder.
 */
package Adapter;

import android.content.*;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

import java.util.*;

import utils.*;

public class StickerAdapter extends ArrayAdapter<String> {
    private final String folder;

    public StickerAdapter(Context context, List<String> names) {
        this(context, names, Constants.folderStickers);
    }

    public StickerAdapter(Context context, List<String> names, String folder) {
        super(context, 0, names);
        this.folder = folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(getContext());
        String path = folder + "/" + getItem(position);
        // A path starting with a slash, as under the creations folder, is read from disk; any
        // other, say "frames/frame1.png", comes from the assets, where a missing file leaves the
        // view empty.
        imageView.setImageDrawable(path.startsWith("/") ? Drawable.createFromPath(path)
                : Utility.loadDrawableFromAssets(getContext(), path));
        return imageView;
    }
}
