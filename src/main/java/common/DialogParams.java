/*
 * Mutable values that DialogBuilder reads, and any field left null is handed to the builder as
 * null.
 */
package common;

import android.content.DialogInterface;

public class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
}
