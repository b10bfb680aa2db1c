package utils;

import android.graphics.*;

/**
 * Shared keys, folder names, a request code and the edited photo.
 */
public class Constants {
    public static final String selectedFrameImagePath = "selectedFrameImagePath";
    public static final String KEY_IS_PHOTO_SAVED = "isPhotoSaved";
    public static final String folderFrames = "frames";
    public static final String folderStickers = "stickers";
    public static final int REQUEST_CODE_SHARE_INTENT = 101;
    /**
     * Set by the home screen and replaced by the filter screen; null until a photo is decoded.
     */
    public static Bitmap bitmapPhoto;
}
