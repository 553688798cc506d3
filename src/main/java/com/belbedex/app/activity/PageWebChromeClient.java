/*
 * index picks the screen class that target is cast to: 0 for a SettingActivity, 1 for a
 * WebActivity, and other indexes leave the title alone. TextUtils.isEmpty treats null and an empty
 * string alike, so a screen started without a title takes the page's.
 */
package com.belbedex.app.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

// A page's title fills the title bar when the screen was given none
public class PageWebChromeClient extends WebChromeClient {
    public final int index;
    public final Object target;

    public PageWebChromeClient(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The library's own handling runs first, whatever the index.
        super.onReceivedTitle(view, title);
        switch (index) {
            case 0: {
                SettingActivity act = (SettingActivity) target;
                if (TextUtils.isEmpty(act.title))
                    act.titleView.setText(title);
                break;
            }
            case 1: {
                WebActivity act = (WebActivity) target;
                if (TextUtils.isEmpty(act.title))
                    act.titleView.setText(title);
                break;
            }
        }
    }
}
