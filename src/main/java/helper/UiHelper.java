/*
 * Shows a two-button alert through one shared instance, which is created eagerly when the class
 * loads.
 */
package helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class UiHelper {
    private static final UiHelper instance = new UiHelper();

    public static UiHelper getInstance() {
        return instance;
    }

    /** The policy dialog: it can't be cancelled, only answered. */
    public void showPolicyDialog(Activity activity, String title, String content, String negative, String positive,
                                 DialogInterface.OnClickListener listener) {
        // Both buttons get the same listener, which must tell them apart by its which argument,
        // for example BUTTON_POSITIVE against BUTTON_NEGATIVE.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(negative, listener)
                .setPositiveButton(positive, listener)
                .setCancelable(false)
                .show();
    }
}
