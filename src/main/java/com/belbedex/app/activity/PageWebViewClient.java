/*
 * After each page load, index picks the screen whose handler gets a task posted HIDE_DELAY
 * milliseconds later. Index 0 posts a SettingActivity's delayedTask, 2 posts a WebActivity's
 * hideTask, and other indexes post nothing.
 */
package com.belbedex.app.activity;

import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

// A finished page has its bars hidden a moment later
public class PageWebViewClient extends WebViewClient {
    public static final long HIDE_DELAY = 500;
    public final int index;
    public final Object target;

    public PageWebViewClient(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        switch (index) {
            case 0: {
                SettingActivity act = (SettingActivity) target;
                // Every finished load posts the task again, so a page that finishes loading twice
                // queues two runs of it.
                act.handler.postDelayed(act.delayedTask, HIDE_DELAY);
                break;
            }
            case 2: {
                WebActivity act = (WebActivity) target;
                act.handler.postDelayed(act.hideTask, HIDE_DELAY);
                break;
            }
        }
    }
}
