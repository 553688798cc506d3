/*
 * A dialog button handler chosen by index: index 0 finishes the activity it was given, and any
 * other index ignores the click.
 */
package com.belbedex.app.activity;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Activity activity;

    public DialogClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not read, so every button this listener is set on acts alike.
        switch (index) {
            case 0:
                // 退出
                activity.finish();
                break;
        }
    }
}
