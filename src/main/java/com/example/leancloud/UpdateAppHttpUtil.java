/*
 * Adapts an OkHttpUtils string GET to the update library's HttpManager callback, passing the
 * response body or the error through.
 */
package com.example.leancloud;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

// The update check's requests, through OkHttpUtils
public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(String url, final Callback callback) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Exception e) {
                // Only the exception's message is passed on, so its type and stack trace are lost
                // here.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        });
    }
}
