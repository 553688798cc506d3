/*
 * Answers any tap passed to it with one short toast.
 */
package utils;

import android.app.Activity;

public class TapUtils {
    /** A tap on a browse-only page: tells the user that it is for browsing only. */
    public static void handleTap(Activity activity) {
        ToastUtils.show(activity, "当前页面仅供浏览");
    }
}
