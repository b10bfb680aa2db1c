/*
 * Helpers that load images from assets and files, turn a view into a bitmap, and save, share or
 * set an image as wallpaper; saved images go to a MyCreation folder in app storage.
 */
package utils;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.provider.*;
import android.view.*;

import java.io.*;
import java.util.*;

public class Utility {

    /**
     * Throws when the asset is missing; the stream is closed once the drawable is built.
     */
    public static Drawable getAssetImage(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        }
    }

    public static Drawable loadDrawableFromAssets(Context context, String path) {
        try {
            return getAssetImage(context, path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Gives names only, not paths; an empty folder gives an empty list.
     */
    public static List<String> getFileNamesFromAssets(Context context, String folder) throws IOException {
        return Arrays.asList(context.getAssets().list(folder));
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The view must already be laid out, because a zero width or height makes createBitmap throw.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File getCreationsFolder(Context context) {
        return new File(context.getFilesDir(), "MyCreation");
    }

    /**
     * Writes name.png into the creations folder, creating it if needed, and returns its path, or
     * "" when the file can't be written; the quality of 100 is ignored for PNG.
     */
    public static String SaveImage(Context context, Bitmap bitmap, String name) {
        File file = new File(getCreationsFolder(context), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean setWallpaper(Context context, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Other apps can't read the app's own files.
    public static void shareImage(Activity activity, String path) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), decodeFile(path), null, null);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // Request code 101 lets the caller recognise the chooser's return in onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, null), Constants.REQUEST_CODE_SHARE_INTENT);
    }
}
