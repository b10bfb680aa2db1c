/*
 * Lets the user pick one image through the system content chooser, copies it into the app cache
 * and hands its path to a listener. The builder only fills fields; startActivity parks the
 * listener in a static field that PickActivity reads when the result arrives, so a newer picker's
 * listener replaces an older one.
 */
package util;

import android.app.*;
import android.content.*;
import android.os.*;

import java.io.*;
import java.util.*;

import model.*;

public class Picker {
    public enum PickMode { SINGLE_IMAGE }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    // An activity can't be handed the listener, so it waits here.
    private static PickListener pickListener;
    Context context;
    PickListener listener;
    int themeResId;

    public void startActivity() {
        pickListener = listener;
        context.startActivity(new Intent(context, PickActivity.class).putExtra("theme", themeResId));
    }

    public static class Builder extends Picker {
        public Builder(Context context, PickListener listener, int themeResId) {
            this.context = context;
            this.listener = listener;
            this.themeResId = themeResId;
        }

        /**
         * The mode is ignored; one image is picked either way.
         */
        public Builder setPickMode(PickMode pickMode) {
            return this;
        }

        public Picker build() {
            return this;
        }
    }

    public static class PickActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate to take effect; without the extra it
            // is 0.
            setTheme(getIntent().getIntExtra("theme", 0));
            super.onCreate(savedInstanceState);
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            ArrayList<ImageEntry> images = new ArrayList<>();
            // Every pick reuses one cache file, so a path handed out earlier then holds the newest
            // image.
            File file = new File(getCacheDir(), "picked");
            // A cancelled chooser or a failed copy leaves the list empty, which is reported as a
            // cancel.
            if (resultCode == RESULT_OK) {
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    FileUtils.copy(in, out);
                    images.add(new ImageEntry(file.getPath()));
                } catch (IOException ignored) {
                }
            }
            finish();
            if (images.isEmpty())
                pickListener.onCancel();
            else
                pickListener.onPickedSuccessfully(images);
        }
    }
}
