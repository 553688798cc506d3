/*
 * Looks up a tab's URL by matching the tab's name in tabs.
 */
package utils;

import android.content.Context;

import com.yix4456789123.ccg.R;

import java.util.Arrays;

public class UrlUtils {
    /** The URL of the tab of that name, from the array tab_urls beside tabs. */
    public static String getUrl(Context context, String name) {
        // name must appear in tabs, and tab_urls must list its URLs in the same order.
        int index = Arrays.asList(context.getResources().getStringArray(R.array.tabs)).indexOf(name);
        return context.getResources().getStringArray(R.array.tab_urls)[index];
    }
}
