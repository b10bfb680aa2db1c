/*
 * Builds a greeting image from a gallery photo, a frame image loaded from assets, and stickers,
 * then saves it, shares it or sets it as wallpaper. The photo bitmap lives in the static
 * Constants.bitmapPhoto, which other screens can replace; onResume redraws it. The static
 * bitmapText lets another screen hand over a rendered bitmap, which is added as a sticker. The
 * speed-dial menu stores the chosen action in actionPerform and calls saveImage. While an
 * interstitial is pending, saveImage shows the ad instead, and the ad-closed callback calls
 * saveImage again with the stored action, which then runs saveImageAsyncTask to capture llMain and
 * finish the action.
 */
package i2tech.independencegreetings;

import Adapter.StickerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import collageview.CollageView;
import collageview.MultiTouchListener;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import emum.EnumDialogButtonClick;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.ImageEntry;

import util.Picker;

import utils.AdMobUtils;
import utils.AppPreferences;
import utils.Constants;
import utils.DialogUtils;
import utils.Utility;

/**
 * Toolbar taps arrive through onClick, and gallery picks through onPickedSuccessfully or onCancel.
 */
public class PhotoEditorActivity extends FBAdUtilsActivity implements View.OnClickListener,
        Picker.PickListener {

    /**
     * Created in loadInterstitialAd during init; saveImage uses it to show the ad.
     */
    AdMobUtils adMobUtils;
    private CollageView ivPhoto;
    private ImageView ivFrames;
    private ImageView ivHint, ivHintClose;
    private StickerView stickerView;
    private SeekBar sbOpacity;
    private LinearLayout llMain;
    /**
     * Menu item id of the last requested output, kept so the ad callbacks can resume the same
     * action; 0 until a menu item is chosen.
     */
    private int actionPerform = 0;
    /**
     * Set when the AdMob load fails, so saveImage shows the fallback interstitial instead.
     */
    boolean isAdMobLoadFailed = false;
    /**
     * True from init until an ad-closed callback runs; after that, every save goes straight to the
     * task.
     */
    boolean isAdNeedToShow = false;
    /**
     * Consumed once in onResume and then nulled, so the same bitmap is not added again on later
     * resumes.
     */
    public static Bitmap bitmapText = null;

    @Override
    protected void onResume() {
        super.onResume();
        if (bitmapText != null) {
            loadSticker(new BitmapDrawable(getResources(), bitmapText));
            bitmapText = null;
        }
        // Redrawn on every resume, so a bitmap stored in Constants.bitmapPhoto while another
        // screen was in front shows up on return.
        ivPhoto.setImageBitmap(Constants.bitmapPhoto);
    }

    @Override
    public void onCancel() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);

        getSupportActionBar().hide();
        setSlidingDrawerListener(this);

        String selectedFramePath = getIntent().getStringExtra(Constants.selectedFrameImagePath);
        // init must come first: floatingButtonEvents uses ivHint, setFramesToView uses ivFrames,
        // and onResume, which runs after onCreate, uses ivPhoto.
        init();
        floatingButtonEvents();
        setFramesToView(selectedFramePath);
        initStickerLib();
    }

    private void init() {
        loadInterstitialAd();
        llMain = (LinearLayout) findViewById(R.id.llMain);
        ivPhoto = (CollageView) findViewById(R.id.ivPhoto);
        ivFrames = (ImageView) findViewById(R.id.ivFrames);
        ivHint = (ImageView) findViewById(R.id.ivHint);
        ivHintClose = (ImageView) findViewById(R.id.ivHintClose);

        ivHintClose.setOnClickListener(this);
        llMain.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        findViewById(R.id.ibGallery).setOnClickListener(this);
        findViewById(R.id.ibFrames).setOnClickListener(this);
        findViewById(R.id.ibFilter).setOnClickListener(this);
        findViewById(R.id.ibAddText).setOnClickListener(this);
        findViewById(R.id.ibQuotes).setOnClickListener(this);
        findViewById(R.id.ibAddsticker).setOnClickListener(this);

        // The photo gets its gestures from MultiTouchListener, separate from the sticker layer.
        ivPhoto.setOnTouchListener(new MultiTouchListener());
        sbOpacity = (SeekBar) findViewById(R.id.sbOpacity);
        sbOpacity.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
        // Opacity is progress / 128; for example, progress 64 gives 0.5 and 128 gives 1.0.
        float alpha = (float) sbOpacity.getProgress() / 128;
        ivPhoto.setAlpha(alpha);

        // The hint shows only while the stored preference is still true.
        if (AppPreferences.getHintMain(this)) {
            ivHint.setVisibility(View.VISIBLE);
            ivHintClose.setVisibility(View.VISIBLE);
        }

        // This lambda replaces the activity listener set on ivHintClose above, so taps on it never
        // reach onClick; it hides both hint views and clears the preference.
        ivHintClose.setOnClickListener(v -> {
            ivHint.setVisibility(View.GONE);
            ivHintClose.setVisibility(View.GONE);
            AppPreferences.setHintMain(this, false);
        });
    }

    @Override
    public void onClick(View v) {
        // Any tap on a registered view dismisses the hint first.
        hideHintLayout();
        switch (v.getId()) {
            case R.id.ibGallery:
                sliderClose();
                PickImage();
                break;
            case R.id.ibFrames:
                // CLEAR_TOP: if GridNewActivity is already in the back stack, the activities above
                // it, this one included, are removed.
                Intent frameIntent = new Intent(this, GridNewActivity.class);
                frameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(frameIntent);
                break;
            case R.id.ibFilter:
                startActivity(new Intent(this, FilterActivity.class));
                break;
            case R.id.ibAddsticker: {
                sliderClose();
                openDialogStickers();
                break;
            }
            case R.id.ivHintClose: {
                hideHintLayout();
                break;
            }
        }
    }

    private void loadInterstitialAd() {
        // Set before the load so that the first save request shows an ad rather than saving.
        isAdNeedToShow = true;
        adMobUtils = new AdMobUtils(this);
        adMobUtils.loadInterstitialAd(new AdMobUtils.InterstitialAdClosedListener() {
            @Override
            public void isAdMobAdClosed(boolean val) {
                // Clearing the flag makes the repeated saveImage call take the task branch with
                // the action stored before the ad.
                isAdNeedToShow = false;
                saveImage(actionPerform);
            }

            @Override
            public void isAdMobAdLoadFailed(boolean val) {
                isAdMobLoadFailed = true;
                // The fallback ad's close callback resumes the pending action in the same way.
                loadFBInterstitialAd(closed -> {
                    isAdNeedToShow = false;
                    saveImage(actionPerform);
                });
            }
        });
    }

    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener
            = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Uses the same progress-to-alpha mapping as init.
            final float alpha = (float) progress / 128;
            Log.i("Progress==>", progress + " Alpha==>" + alpha);
            runOnUiThread(() -> ivPhoto.setAlpha(alpha));
        }
    };

    private void setFramesToView(String name) {
        try {
            // setBackground exists only from API 16; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                ivFrames.setBackground(Utility.getAssetImage(this, name));
            else
                ivFrames.setBackgroundDrawable(Utility.getAssetImage(this, name));
        } catch (Exception ignored) {
            // Any failure while loading the asset leaves the frame empty and only shows this
            // toast.
            Toast.makeText(PhotoEditorActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void initStickerLib() {
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.configDefaultIcons();
        // Unlocked so the user can move stickers; a save locks them.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    private void loadSticker(Drawable drawable) {
        // A null drawable, such as a failed asset load, adds nothing and shows a toast.
        if (drawable != null) {
            DrawableSticker sticker = new DrawableSticker(drawable);
            stickerView.addSticker(sticker, 1);
        } else
            Toast.makeText(PhotoEditorActivity.this, "Error!, Please try again", Toast.LENGTH_LONG).show();
    }

    public void PickImage() {
        // Single-image mode; the result comes back through onPickedSuccessfully or onCancel.
        new Picker.Builder(this, this, R.style.ThemeNoActionbar)
                .setPickMode(Picker.PickMode.SINGLE_IMAGE).build().startActivity();
    }

    @Override
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        Log.d("", "Picked images  " + images.toString());
        // An empty result changes nothing, and only the first entry is used.
        if (images.size() > 0) {
            Constants.bitmapPhoto = Utility.decodeFile(images.get(0).path);
            // Clears the old bitmap before the newly decoded one is assigned.
            ivPhoto.setImageBitmap(null);
            ivPhoto.setImageBitmap(Constants.bitmapPhoto);
            // isNewStart is set by the YES choice in the success dialog, so only a photo picked to
            // start a new greeting also opens frame selection.
            if (isNewStart) {
                isNewStart = false;
                Intent intent = new Intent(this, GridNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Kept as a field so the item-click lambda indexes the same list the adapter shows; it is
     * refilled each time the dialog opens.
     */
    List<String> arrayStickers = null;

    private void openDialogStickers() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_stickers);

        GridView gridStickers = dialog.findViewById(R.id.gridvStickers);
        final Button btnClose = dialog.findViewById(R.id.btnClose);
        try {
            // On IOException, or when the list is empty, no adapter is set and the grid stays
            // empty.
            arrayStickers = Utility.getFileNamesFromAssets(getApplicationContext(), Constants.folderStickers);
            if (arrayStickers.size() > 0) {
                gridStickers.setAdapter(new StickerAdapter(this, arrayStickers));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        btnClose.setOnClickListener(v -> dialog.dismiss());
        gridStickers.setOnItemClickListener((parent, view, position, id) -> {
            // The asset path is the sticker folder, a slash, and the file name at the tapped
            // position.
            Drawable drawable = Utility.loadDrawableFromAssets(PhotoEditorActivity.this,
                    Constants.folderStickers + "/" + arrayStickers.get(position));
            loadSticker(drawable);
            dialog.dismiss();
        });
        dialog.show();
    }

    void hideHintLayout() {
        // isShown is true only when the view and all its ancestors are visible, so the preference
        // is cleared only if the hint was on screen.
        if (ivHint.isShown()) {
            ivHint.setVisibility(View.GONE);
            ivHintClose.setVisibility(View.GONE);
            AppPreferences.setHintMain(this, false);
        }
    }

    private void floatingButtonEvents() {
        // Runs right after init, so the hint is hidden and its preference cleared on every launch,
        // whatever init showed.
        ivHint.setVisibility(View.GONE);
        ivHintClose.setVisibility(View.GONE);
        AppPreferences.setHintMain(this, false);

        FabSpeedDial fab = (FabSpeedDial) findViewById(R.id.fab_speed_dial);
        fab.setMenuListener(new SimpleMenuListenerAdapter() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.actionSetWallpaper:
                        // All three menu items follow the same path: store the id, then call
                        // saveImage, which may show an ad first.
                        actionPerform = R.id.actionSetWallpaper;
                        saveImage(actionPerform);
                        break;
                    case R.id.actionSave:
                        actionPerform = R.id.actionSave;
                        saveImage(actionPerform);
                        break;
                    case R.id.actionShare:
                        actionPerform = R.id.actionShare;
                        saveImage(actionPerform);
                        break;
                }
                return false;
            }
        });
    }

    void saveImage(int id) {
        // First request: show the ad from whichever network loaded. Later requests run the save
        // directly.
        if (isAdNeedToShow) {
            if (isAdMobLoadFailed)
                showFBInterstitialAd();
            else
                adMobUtils.showInterstitialAd();
        } else {
            // A new task is created for each call, because an AsyncTask instance can only be
            // executed once.
            new saveImageAsyncTask(id).execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on any result code for the share request, so the success dialog opens even if
        // sharing was cancelled.
        if (requestCode == Constants.REQUEST_CODE_SHARE_INTENT) {
            openSuccessDialog(getString(R.string.app_name));
        }
    }

    private void openSuccessDialog(String message) {
        // The counter goes up each time the success dialog opens and is stored in preferences.
        int shownCounter = AppPreferences.getAdShownCounter(this);

        shownCounter++;
        AppPreferences.setAdShownCounter(this, shownCounter);
        String message1 = getString(R.string.str_msg_new);
        DialogUtils.openDialogRectangleAd_YES_NO_DISMISS(this, message, message1, buttonClicked -> {
            // YES picks a new photo for a fresh greeting. NO opens MyCreationActivity in a cleared
            // task. Any other button unlocks the stickers locked by the save.
            if (buttonClicked == EnumDialogButtonClick.YES.getButtonClicked()) {
                isNewStart = true;
                PickImage();
            } else if (buttonClicked == EnumDialogButtonClick.NO.getButtonClicked()) {
                Intent intent = new Intent(this, MyCreationActivity.class);
                intent.putExtra(Constants.KEY_IS_PHOTO_SAVED, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                stickerView.setLocked(false);
            }
        });
    }

    void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back always returns to MainActivity in a new, cleared task instead of the previous
        // screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The id chooses both the progress message and what happens after the image is saved.
     */
    private class saveImageAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays empty unless SaveImage returns a path; null or empty is treated as failure in
         * onPostExecute.
         */
        String strSavedImagePath = "";
        boolean isWallSet = false;
        int id;

        saveImageAsyncTask(int id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (id == R.id.actionSave)
                DialogUtils.showProgressDialog(PhotoEditorActivity.this, getString(R.string.str_loading_save));
            else if (id == R.id.actionShare)
                DialogUtils.showProgressDialog(PhotoEditorActivity.this, getString(R.string.strPleaseWait));
            else
                DialogUtils.showProgressDialog(PhotoEditorActivity.this, getString(R.string.strSettingWall));
            // This is a set, not a toggle. Whatever state a previous save left, it locks
            // the stickers for the capture. Only the dismiss branch of the success dialog sets it
            // back to unlocked.
            stickerView.setLocked(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Captures llMain as it is currently drawn. This runs on the background thread, after
            // onPreExecute has locked the stickers.
            Bitmap bitmap = Utility.viewToBitmap(llMain);
            // The file name is the current time in milliseconds, so repeated saves do not reuse a
            // name.
            strSavedImagePath = Utility.SaveImage(PhotoEditorActivity.this, bitmap, String.valueOf(System.currentTimeMillis()));
            // Only the wallpaper action uses the captured bitmap beyond saving it.
            if (id == R.id.actionSetWallpaper)
                isWallSet = Utility.setWallpaper(PhotoEditorActivity.this, bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtils.dismissProgressDialog();
            // The wallpaper result is checked only after saving succeeded; a failed save shows the
            // generic error for every action.
            if (strSavedImagePath != null && strSavedImagePath.length() > 0) {
                if (id == R.id.actionSave)
                    openSuccessDialog(getString(R.string.str_msg_photo_saved));
                else if (id == R.id.actionShare)
                    Utility.shareImage(PhotoEditorActivity.this, strSavedImagePath);
                else if (isWallSet)
                    openSuccessDialog(getString(R.string.str_msg_wall_set));
                else
                    Toast.makeText(PhotoEditorActivity.this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PhotoEditorActivity.this, "Error! Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set by the success dialog's YES choice and cleared after the next successful pick.
     */
    boolean isNewStart = false;
}
