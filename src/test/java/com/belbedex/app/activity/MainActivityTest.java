/*
 * Checks the main screen's tabs, tab switching, back handling, and the bridge and logout paths,
 * each test on a freshly set-up activity.
 */
package com.belbedex.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belbedex.app.fragment.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity, already run through
     * create, start and resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity act = controller.get();

    private WebView page(int tab) {
        return ((WebFragment) act.fragments.get(tab)).agentWeb.getWebCreator().getWebView();
    }

    /**
     * The tab layout's first child holds one view per tab; idling the main looper runs the work
     * the click posts, such as the fragment switch.
     */
    private void tap(int tab) {
        ((ViewGroup) act.tabLayout.getChildAt(0)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int tab) {
        return act.fragments.get(tab).isVisible();
    }

    @Test
    public void showsThreeTabsAndLoadsTheHomePage() {
        assertEquals("首页", act.tabLayout.getTitleView(0).getText().toString());
        assertEquals("租号", act.tabLayout.getTitleView(1).getText().toString());
        assertEquals("我的", act.tabLayout.getTitleView(2).getText().toString());
        assertTrue(shown(0));
        // The first tab's page is a bundled asset, not a remote address.
        assertEquals("file:///android_asset/www/index.html", shadowOf(page(0)).getLastLoadedUrl());
    }

    @Test
    public void tappingATabShowsItsPageTitleAndStatusBarColour() {
        tap(1);
        assertTrue(shown(1));
        assertFalse(shown(0));
        assertEquals("租号", act.titleView.getText().toString());
        assertEquals(Color.parseColor("#3774F4"), act.getWindow().getStatusBarColor());
        assertEquals("http://www.site.example/m/rent", shadowOf(page(1)).getLastLoadedUrl());
        tap(2);
        assertTrue(shown(2));
        assertEquals(Color.parseColor("#F7F7F7"), act.getWindow().getStatusBarColor());
        assertEquals("http://www.site.example/m/my", shadowOf(page(2)).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageElsePressTwiceToLeave() {
        tap(2);
        // Two history entries give the page somewhere to go back to.
        shadowOf(page(2)).pushEntryToHistory("http://www.site.example/m/my");
        shadowOf(page(2)).pushEntryToHistory("http://www.site.example/m/my/orders");
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page(2)).getGoBackInvocations());
        assertFalse(act.isFinishing());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次按返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
    }

    @Test
    public void rentTabFromTheBridgeAndLogoutBackToTheFirstTab() {
        // selectRentTab reads only the activity and hops to the UI thread; idling the looper lets
        // that work run.
        new helper.JsBridge(null, act).selectRentTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(1));
        // newIntent delivers a logout intent to the running activity, which must then return to
        // the first tab.
        controller.newIntent(new Intent().putExtra("logout", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(0));
        assertEquals(0, act.tabLayout.getCurrentTab());
    }
}
