/*
 * Receives the config request's outcome on either path and writes it to requestResult, so only the
 * latest answer is held.
 */
package com.belbedex.app.activity;

import com.zhy.http.okhttp.callback.StringCallback;

// Keeps the config server's status text, or the error's message, for the end of the countdown
public class SplashRequestCallback extends StringCallback {
    public final SplashActivity activity;

    public SplashRequestCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        activity.requestResult = e.getMessage();
    }

    @Override
    public void onResponse(String response) {
        // Trimmed, so a body of " ok\n" is kept as "ok".
        activity.requestResult = response.trim();
    }
}
