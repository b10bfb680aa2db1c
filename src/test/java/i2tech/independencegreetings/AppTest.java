/*
 * Robolectric tests that drive the app through its screens: home, picker, frame grid, and the
 * editor's touch, filter, sticker and menu actions, checking rendered pixels, started intents,
 * saved files and preferences. JUnit builds a new instance per test, so the field initialiser
 * opens a fresh editor on frame1 each time.
 */
package i2tech.independencegreetings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.xiaopo.flying.sticker.StickerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import util.Picker;
import utils.*;

/**
 * Native graphics mode makes views really render, which the pixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * RED fills the test photo; GREEN and SAFFRON are colours expected at checked points of the
     * rendered editor, and CLEARED is the flag set expected on intents the editor starts when it
     * leaves.
     */
    static final int GREEN = 0xFF138808, SAFFRON = 0xFFFF9933, RED = Color.RED, CLEARED = 0x10008000;
    ActivityController<PhotoEditorActivity> controller;
    PhotoEditorActivity editor = open("frames/frame1.png");

    /**
     * Fills the shared photo with a 10 by 10 red bitmap before launching; setup runs create, start
     * and resume, and both fields are updated so later helpers act on the new editor.
     */
    PhotoEditorActivity open(String frame) {
        Constants.bitmapPhoto = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Constants.bitmapPhoto.eraseColor(RED);
        controller = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra(Constants.selectedFrameImagePath, frame)).setup();
        return editor = controller.get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Answers the picker with the first sticker's image.
    static void pick(Activity from, int result) {
        // The picker's own chooser request is answered with the given result and a file URI;
        // PickActivity reads the URI only when the result is OK.
        Activity picker = next(from, Picker.PickActivity.class);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), result,
                new Intent().setData(Uri.fromFile(new File("src/main/assets/stickers/sticker1.png"))));
    }

    // A touch on the editor with a finger at each x, y.
    void touch(int action, float... xy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Dispatching through the decor view lets the sticker view and the photo's touch listener
        // see the event as on a device; pointer ids 0 and 1 allow at most two fingers.
        editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, coords.length,
                new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    void click(int id) {
        editor.findViewById(id).performClick();
    }

    int pixel(int x, int y) {
        return Utility.viewToBitmap(editor.findViewById(R.id.sticker_view)).getPixel(x, y);
    }

    void addSecondSticker() {
        // Opens the sticker dialog, then taps position 1, the second sticker in its grid.
        click(R.id.ibAddsticker);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridvStickers)).performItemClick(null, 1, 1);
    }

    AlertDialog select(int item) {
        // Runs async tasks on the calling thread, and the later idle lets the action's posted work
        // finish before the latest dialog is returned.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.fab_speed_dial);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void homeStartPicksPhotoThenFrameOpensEditor() throws Exception {
        Intent launch = editor.getPackageManager().getLaunchIntentForPackage(editor.getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ViewGroup buttons = (ViewGroup) shadowOf(home).getContentView();
        for (int i = 0; i < buttons.getChildCount(); i++)
            System.out.println("Home screen shows: " + ((Button) buttons.getChildAt(i)).getText());
        // Child 1 must be My creations and child 0 Start, matching the order in which the home
        // screen adds them.
        buttons.getChildAt(1).performClick();
        next(home, MyCreationActivity.class);
        buttons.getChildAt(0).performClick();
        pick(home, Activity.RESULT_OK);
        GridNewActivity grid = next(home, GridNewActivity.class);
        ((GridView) shadowOf(grid).getContentView()).performItemClick(null, 1, 1);
        editor = next(grid, PhotoEditorActivity.class);
        assertEquals(GREEN, pixel(0, 0));
        assertEquals(SAFFRON, pixel(160, 211));
    }

    @Test
    public void editorOpacityFramesBackAndMissingFrame() {
        assertFalse(editor.getSupportActionBar().isShowing());
        ((SeekBar) editor.findViewById(R.id.sbOpacity)).setProgress(64);
        assertEquals(0.5f, editor.findViewById(R.id.ivPhoto).getAlpha(), 0);
        click(R.id.ibFrames);
        next(editor, GridNewActivity.class);
        // Back from the editor must restart the home screen with the CLEARED flags.
        editor.onBackPressed();
        assertEquals(CLEARED, shadowOf(editor).peekNextStartedActivity().getFlags());
        next(editor, MainActivity.class);
        open("frames/none.png");
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickReplacesPhoto() {
        click(R.id.ibGallery);
        pick(editor, Activity.RESULT_OK);
        click(R.id.ibGallery);
        pick(editor, Activity.RESULT_CANCELED);
        assertEquals(SAFFRON, pixel(160, 211));
    }

    @Test
    public void dragMovesAndPinchScalesAndRotatesPhoto() {
        View photo = editor.findViewById(R.id.ivPhoto);
        // Worked numbers: the drag from x 100 to 130 gives translation 30. The second finger at
        // 180, 100 sets spacing 50 and angle 0, and the move to 130, 100 and 130, 200 makes
        // spacing 100, so scale 2, and angle 90.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 100, 180, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 100, 130, 200);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void filterShowsOnReturn() {
        // Item 0 is black and white; pausing and resuming lets the editor pick up the replaced
        // photo, which must then be grey, with equal red and blue.
        click(R.id.ibFilter);
        ((ListView) shadowOf(next(editor, FilterActivity.class)).getContentView()).performItemClick(null, 0, 0);
        controller.pause().resume();
        int grey = pixel(160, 211);
        assertTrue(grey != RED && Color.red(grey) == Color.blue(grey));
    }

    @Test
    public void stickerAddsAtCentreAndDragsOnlyInside() {
        addSecondSticker();
        // The sticker sits at the centre, so a touch there grabs it; the 1000-pixel drag must be
        // clamped inside the view.
        touch(MotionEvent.ACTION_DOWN, 160, 211);
        touch(MotionEvent.ACTION_MOVE, 1160, 211);
        assertEquals(GREEN, pixel(318, 211));
        click(R.id.ibAddsticker);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void textBitmapBecomesStickerOnce() {
        // A pending text bitmap must appear as a sticker at the centre on resume and then be
        // cleared, so it is added only once.
        PhotoEditorActivity.bitmapText = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        PhotoEditorActivity.bitmapText.eraseColor(Color.BLUE);
        controller.pause().resume();
        assertEquals(Color.BLUE, pixel(160, 211));
        assertNull(PhotoEditorActivity.bitmapText);
    }

    @Test
    public void saveWritesImageThenNoOpensMyCreations() {
        addSecondSticker();
        // NO saves the image and then opens My creations; the saved pixels must match the rendered
        // editor, and the ad counter must reach 1.
        select(R.id.actionSave).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        File saved = Utility.getCreationsFolder(editor).listFiles()[0];
        Bitmap image = Utility.decodeFile(saved.getPath());
        assertEquals(SAFFRON, image.getPixel(2, 2));
        assertEquals(RED, image.getPixel(160, 100));
        assertEquals(GREEN, image.getPixel(160, 211));
        assertEquals(1, AppPreferences.getAdShownCounter(editor));
        assertEquals(CLEARED, shadowOf(editor).peekNextStartedActivity().getFlags());
        GridView grid = (GridView) shadowOf(next(editor, MyCreationActivity.class)).getContentView();
        assertEquals(saved.getName(), grid.getItemAtPosition(0));
    }

    @Test
    public void shareSendsImageThenDismissUnlocksStickers() throws Exception {
        select(R.id.actionShare);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The chooser wraps the send intent, whose stream URI must decode to the full
        // 320-pixel-wide image.
        Uri image = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(320, BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(image)).getWidth());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, null);
        // Cancelling the follow-up dialog closes it without YES or NO, which must unlock the
        // stickers.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(((StickerView) editor.findViewById(R.id.sticker_view)).isLocked());
    }

    @Test
    public void wallpaperIsSetThenYesPicksAndOpensFrames() {
        select(R.id.actionSetWallpaper).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(SAFFRON, shadowOf(WallpaperManager.getInstance(editor)).getBitmap(1).getPixel(2, 2));
        ShadowLooper.idleMainLooper();
        pick(editor, Activity.RESULT_OK);
        next(editor, GridNewActivity.class);
        // With the save dialog left unanswered, the stickers must stay locked.
        select(R.id.actionSave);
        assertTrue(((StickerView) editor.findViewById(R.id.sticker_view)).isLocked());
    }
}
