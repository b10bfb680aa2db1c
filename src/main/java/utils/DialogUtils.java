/*
 * Shows a progress dialog held in one static field, and a yes/no dialog that reports a single
 * outcome code through its dismiss listener.
 */
package utils;

import android.app.*;
import android.content.*;

import emum.*;

public class DialogUtils {
    public interface DialogButtonClickListener {
        void onButtonClicked(int buttonClicked);
    }

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String text) {
        progressDialog = ProgressDialog.show(context, null, text);
    }

    /**
     * Must follow showProgressDialog; only the latest dialog shown is held.
     */
    public static void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    // YES or NO for its buttons, DISMISS when it is closed any other way.
    public static void openDialogRectangleAd_YES_NO_DISMISS(Activity activity, String title, String message,
            DialogButtonClickListener listener) {
        // A one-element array lets the button lambdas change the outcome; a button's handler runs
        // before the dialog dismisses, so the dismiss listener sees YES or NO, or else the preset
        // DISMISS.
        int[] clicked = {EnumDialogButtonClick.DISMISS.getButtonClicked()};
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("YES", (dialog, which) -> clicked[0] = EnumDialogButtonClick.YES.getButtonClicked())
                .setNegativeButton("NO", (dialog, which) -> clicked[0] = EnumDialogButtonClick.NO.getButtonClicked())
                .setOnDismissListener(dialog -> listener.onButtonClicked(clicked[0])).show();
    }
}
