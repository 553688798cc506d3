/*
 * Turns the fields set in params into an AlertDialog with a title, a message and one positive
 * button. params must be filled before create is called, and each call builds a new dialog.
 */
package common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

// Builds an AlertDialog from its params
public class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .create();
    }
}
