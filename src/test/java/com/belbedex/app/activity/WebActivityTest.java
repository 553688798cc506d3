/*
 * Drives WebActivity under Robolectric through its intent extras, its web clients, JsBridge and
 * the browse-only touch listener. Robolectric loads no real page, so tests read the last loaded
 * URL from the web view's shadow. They also fire onReceivedTitle and onPageFinished by hand, then
 * idle the main looper for anything those calls post. The tests cover title handling, a delayed
 * bar-hiding script, opening new screens from the page, tap versus drag in browse-only mode, and
 * closing on back from a 404 page.
 */
package com.belbedex.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import helper.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static WebActivity open(Intent intent) {
        // Sets the component on the caller's intent so its extras reach the activity before
        // setup() creates and resumes it.
        return Robolectric.buildActivity(WebActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), WebActivity.class)).setup().get();
    }

    private static WebView page(WebActivity act) {
        return act.agentWeb.getWebCreator().getWebView();
    }

    private static void idle() {
        // Runs only the tasks already due; delayed ones wait until idleFor moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both the current uptime, so each event counts as quick.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void showsTheGivenTitleAndLoadsTheUrl() {
        WebActivity act = open(new Intent().putExtra("title", "帮助").putExtra("url", "http://www.site.example/m/help"));
        assertEquals("帮助", act.titleView.getText().toString());
        assertEquals("http://www.site.example/m/help", shadowOf(page(act)).getLastLoadedUrl());
        // the page's own title does not replace a given one
        shadowOf(page(act)).getWebChromeClient().onReceivedTitle(page(act), "Help");
        // A title given in the extras wins over the one the page reports.
        assertEquals("帮助", act.titleView.getText().toString());
    }

    @Test
    public void pageTitleFillsAnEmptyTitleAndFinishedPageHidesItsBars() {
        WebActivity act = open(new Intent().putExtra("url", "http://www.site.example/m/help"));
        shadowOf(page(act)).getWebChromeClient().onReceivedTitle(page(act), "Help");
        assertEquals("Help", act.titleView.getText().toString());
        shadowOf(page(act)).getWebViewClient().onPageFinished(page(act), "http://www.site.example/m/help");
        idle();
        // A plain idle runs nothing delayed, so the page URL is still the last one loaded and the
        // script has not been sent yet.
        assertEquals("http://www.site.example/m/help", shadowOf(page(act)).getLastLoadedUrl());
        // Moving the clock by HIDE_DELAY releases the delayed script, which is read back as a
        // javascript: URL naming back-icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PageWebViewClient.HIDE_DELAY));
        String script = shadowOf(page(act)).getLastLoadedUrl();
        assertTrue(script, script.contains("javascript:") && script.contains("back-icon"));
    }

    @Test
    public void bridgeOpensPagesAndSetsTheTitle() {
        WebActivity act = open(new Intent().putExtra("url", "http://www.site.example/m/"));
        // Built on the screen's own AgentWeb and activity, so its calls act on this screen.
        JsBridge bridge = new JsBridge(act.agentWeb, act);
        bridge.openUrl("客服", "http://www.site.example/m/service");
        // Idling lets anything the bridge posts to the main looper start the activity before the
        // queue is read.
        idle();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("客服", next.getStringExtra("title"));
        assertEquals("http://www.site.example/m/service", next.getStringExtra("url"));
        bridge.openSetting("问题反馈", "http://www.site.example/m/feedback");
        idle();
        // getNextStartedActivity removes what it returns, so this reads the settings screen rather
        // than the web screen again.
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("问题反馈", next.getStringExtra("title"));
        // the screen listens for titles sent by its page
        bridge.setTitle("ignored without a listener");
        // Once this callback is set, setTitle reaches the activity's titleView.
        bridge.setListener(new callback.ActionCallback(24, act));
        bridge.setTitle("订单");
        idle();
        assertEquals("订单", act.titleView.getText().toString());
    }

    @Test
    public void browseOnlyTapToastsAndIsConsumedWhileADragGoesOn() {
        WebActivity act = open(new Intent().putExtra("url", "http://www.site.example/m/").putExtra("isBrowseOnly", true));
        // Built by hand with the activity so the listener's return values can be checked directly.
        task.TouchCallback touch = new task.TouchCallback(1, act);
        // The down event is not consumed, so the web view still receives it.
        assertFalse(touch.onTouch(page(act), touch(MotionEvent.ACTION_DOWN, 100, 100)));
        // A move of 2 px by 1 px still counts as a tap: the up is consumed and toasts.
        assertTrue(touch.onTouch(page(act), touch(MotionEvent.ACTION_UP, 102, 101)));
        assertEquals("当前页面仅供浏览", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        touch.onTouch(page(act), touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A 200 px move is a drag. Neither the move nor the up is consumed, so the web view
        // handles them itself.
        assertFalse(touch.onTouch(page(act), touch(MotionEvent.ACTION_MOVE, 100, 300)));
        assertFalse(touch.onTouch(page(act), touch(MotionEvent.ACTION_UP, 100, 300)));
        assertNull(ShadowToast.getTextOfLatestToast());
        // the screen hands the web view's touches to it
        page(act).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        page(act).dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals("当前页面仅供浏览", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnA404PageCloses() {
        WebActivity act = open(new Intent().putExtra("url", "http://www.site.example/404.html"));
        // With a URL ending in 404.html, a single back press finishes the screen.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
    }
}
