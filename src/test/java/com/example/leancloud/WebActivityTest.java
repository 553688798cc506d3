/*
 * Checks this package's WebActivity under Robolectric. With no extras it opens the site with a
 * loading dialog and bottom buttons. Back first goes back in the page, then exits only on a second
 * press. A titled screen closes on a single back press. The web view is found by its position in
 * the root layout, and page callbacks are fired on its shadow by hand.
 */
package com.example.leancloud;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), WebActivity.class)).setup().get();
    }

    private static WebView page(WebActivity act) {
        // Assumes the web view is the second child of R.id.root; moving it within that layout
        // breaks every test here.
        return (WebView) ((android.view.ViewGroup) act.findViewById(R.id.root)).getChildAt(1);
    }

    private static boolean back(WebActivity act) {
        // Returns onKeyDown's result, which is true when the key was handled.
        return act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensTheSiteWithLoadingDialogAndBottomButtons() {
        WebActivity act = open(new Intent());
        WebView page = page(act);
        // With no extras the screen opens BuildConfig.WEBSITE, shows the title bar and hides the
        // bottom layout.
        assertEquals(BuildConfig.WEBSITE, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, act.findViewById(R.id.layout_title_WangMin2).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.layout_bottom).getVisibility());
        shadowOf(page).getWebViewClient().onPageStarted(page, BuildConfig.WEBSITE, null);
        // The dialog shown on page start is the newest one. It stays up at progress 60 and is
        // dismissed at 100.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 60);
        assertTrue(loading.isShowing());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertFalse(loading.isShowing());

        act.findViewById(R.id.btn_help).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("帮助", next.getStringExtra("title"));
        // Help opens another WebActivity with a title and an outside help URL.
        assertTrue(next.getStringExtra("url").startsWith("https://support.qq.com/"));
        // Loading another page first shows that home goes back to the site URL rather than leaving
        // the current one.
        page.loadUrl("http://www.site.example/m/other");
        act.findViewById(R.id.btn_home).performClick();
        assertEquals(BuildConfig.WEBSITE, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageThenNeedsTwoPresses() {
        WebActivity act = open(new Intent());
        // Two history entries let the web view go back exactly once.
        shadowOf(page(act)).pushEntryToHistory(BuildConfig.WEBSITE);
        shadowOf(page(act)).pushEntryToHistory(BuildConfig.WEBSITE + "news");
        assertTrue(back(act));
        assertEquals(1, shadowOf(page(act)).getGoBackInvocations());
        // With no history left, the first press only toasts and the second press finishes the
        // screen.
        back(act);
        assertEquals("再次按返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        back(act);
        assertTrue(act.isFinishing());
    }

    @Test
    public void titledScreenShowsItsTitleAndBackCloses() {
        WebActivity act = open(new Intent().putExtra("title", "客服").putExtra("url", "http://media.example"));
        assertEquals("客服", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://media.example", shadowOf(page(act)).getLastLoadedUrl());
        // A titled screen with no history closes on a single press, without the toast.
        back(act);
        assertTrue(act.isFinishing());
    }
}
