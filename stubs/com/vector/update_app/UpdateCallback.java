// Stand-in for the update library's UpdateCallback (com.vector.update_app, not served): parses the
// answer and is told whether there is a new version.
package com.vector.update_app;

import android.widget.Toast;

public abstract class UpdateCallback {
    protected abstract UpdateAppBean parseJson(String json);

    /** Tells the user of the new version; the download itself is the library's and not here. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        // The library shows its update dialog here, not a toast.
        Toast.makeText(updateAppManager.activity, "发现新版本 " + updateApp.newVersion + "\n" + updateApp.updateLog, Toast.LENGTH_LONG).show();
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    protected void noNewApp(String error) {
    }
}
