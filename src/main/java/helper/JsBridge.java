/*
 * Gives web pages four calls: open a URL in WebActivity or SettingActivity with a title, switch
 * the main screen to its second tab, or pass a page title to whichever listener is set. The host
 * activity is fixed at construction, but the listener can be set or replaced later.
 */
package helper;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.belbedex.app.activity.MainActivity;
import com.belbedex.app.activity.SettingActivity;
import com.belbedex.app.activity.WebActivity;
import com.just.agentweb.AgentWeb;

import bridge.BridgeListener;

// The pages' bridge fly2think; each call runs on the UI thread
public class JsBridge {
    public final Activity activity;
    public BridgeListener listener;

    public JsBridge(AgentWeb agentWeb, Activity activity) {
        this.activity = activity;
    }

    public void setListener(BridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void openUrl(String title, String url) {
        // These methods are called on the WebView's bridge thread, not the main thread, hence the
        // hop before starting an activity.
        activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("title", title).putExtra("url", url)));
    }

    @JavascriptInterface
    public void openSetting(String title, String url) {
        activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, SettingActivity.class)
                .putExtra("title", title).putExtra("url", url)));
    }

    @JavascriptInterface
    public void selectRentTab() {
        // On any other host activity the call is ignored.
        if (activity instanceof MainActivity)
            activity.runOnUiThread(((MainActivity) activity)::selectSecondTab);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (listener != null)
            activity.runOnUiThread(() -> listener.onAction(title));
    }
}
