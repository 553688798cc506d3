/*
 * Sets an activity window's status bar to one colour.
 */
package util;

import android.app.Activity;

public class ViewUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
