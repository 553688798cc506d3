/*
 * Runs SettingActivity under Robolectric, which loads no real page, so each test reaches the web
 * view through agentWeb and fires the web clients' callbacks by hand. A titled feedback screen
 * shows its right button, which toasts and closes the screen. An untitled screen hides that button
 * and takes its title from the page. After the page finishes, it sends a delayed script, and its
 * back button closes it.
 */
package com.belbedex.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.yix4456789123.ccg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static SettingActivity open(Intent intent) {
        // Sets the component on the caller's own intent so its extras reach the activity. setup()
        // then takes it through create, start and resume before any view field is read.
        return Robolectric.buildActivity(SettingActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    @Test
    public void feedbackPageSubmitsAndCloses() {
        SettingActivity act = open(new Intent().putExtra("title", "问题反馈").putExtra("url", "http://www.site.example/m/feedback"));
        assertEquals("问题反馈", act.titleView.getText().toString());
        assertEquals("http://www.site.example/m/feedback", shadowOf(act.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, act.rightView.getVisibility());
        act.rightView.performClick();
        // The toast text must match exactly, and the screen must be finishing by the time the
        // click returns.
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void untitledPageTakesThePageTitleHidesItsBarsAndBackCloses() {
        SettingActivity act = open(new Intent().putExtra("url", "http://www.site.example/m/setting"));
        WebView page = act.agentWeb.getWebCreator().getWebView();
        assertEquals(View.GONE, act.rightView.getVisibility());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "设置");
        assertEquals("设置", act.titleView.getText().toString());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.site.example/m/setting");
        // Moves the main looper's clock forward by exactly HIDE_DELAY. A script posted with a
        // longer delay would not have run yet, and the next check would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PageWebViewClient.HIDE_DELAY));
        // The script is read back as the last loaded URL, so the check expects it to go out
        // through loadUrl as a javascript: URL.
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.contains("javascript:") && script.contains("van-tabbar--fixed"));
        act.findViewById(R.id.btn_back).performClick();
        assertTrue(act.isFinishing());
    }
}
