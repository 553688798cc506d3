// Stand-in for the update library's UpdateAppManager (com.vector.update_app, not served): fetches
// the update URL through the HttpManager, parses it through the callback and tells a new version
// or none. Downloading and installing are the library's and not here.
package com.vector.update_app;

import android.app.Activity;

/**
 * Unlike the library, this stub has no dialog and no download, so nothing is shown once a new
 * version is found beyond what the callback does itself.
 */
public class UpdateAppManager {
    final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;

    UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        httpManager.asyncGet(updateUrl, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                UpdateAppBean bean = callback.parseJson(result);
                if (bean != null && "Yes".equals(bean.update))
                    callback.hasNewApp(bean, UpdateAppManager.this);
                else
                    callback.noNewApp("没有新版本");
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        });
    }

    public static class Builder {
        Activity activity;
        HttpManager httpManager;
        String updateUrl;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** The APK would be saved there; downloads are not part of this stand-in. */
        public Builder setTargetPath(String targetPath) {
            return this;
        }

        /**
         * This does nothing here; the library's builder uses it to hide the download progress
         * notification.
         */
        public Builder dismissNotificationProgress() {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
