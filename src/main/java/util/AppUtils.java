/*
 * Reads whole asset files as UTF-8 text, and passes page-element hiding through to
 * SettingActivity.
 */
package util;

import android.content.Context;
import android.webkit.WebView;

import com.belbedex.app.activity.SettingActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AppUtils {
    /** An asset's text. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked error that names the asset, so
            // callers need no try block.
            throw new IllegalStateException("asset " + name, e);
        }
    }

    public static void hideElementByClass(WebView webView, String className) {
        SettingActivity.hideElementsByClass(webView, className);
    }
}
