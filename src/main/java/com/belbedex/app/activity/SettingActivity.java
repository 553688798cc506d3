/*
 * Shows one web page from the "url" intent extra inside an AgentWeb view under a title bar that
 * takes its text from the "title" extra. onCreate builds AgentWeb with this activity's own
 * WebViewClient and WebChromeClient, exposes a JsBridge object to page scripts, adjusts WebView
 * settings and then loads the URL. Pause, resume and destroy are forwarded to AgentWeb's
 * lifecycle, and the back key goes to AgentWeb first. hideWebElements injects scripts that hide
 * page parts by CSS class. The right-hand button is shown only on the feedback page, where it
 * shows a toast and closes.
 */
package com.belbedex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.yix4456789123.ccg.R;

import task.ActivityRunnable;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public final Handler handler = new Handler();
    /**
     * Any pending run of this task on handler is cancelled in onDestroy.
     */
    public final ActivityRunnable delayedTask = new ActivityRunnable(5,this);
    public AgentWeb agentWeb;
    public LinearLayout rootLayout;
    public final PageWebViewClient webClient = new PageWebViewClient(0,this);
    public final PageWebChromeClient chromeClient = new PageWebChromeClient(0,this);
    public TextView titleView, rightView;
    public String title;

    /**
     * Runs the script through a javascript: URL. getElementsByClassName with several
     * space-separated names matches only elements that carry all of them. Setting visibility to
     * hidden keeps the elements' layout space.
     */
    public static void hideElementsByClass(WebView webView, String className) {
        String javascript = " javascript: (function() { " +
                "var x = document.getElementsByClassName(\"" + className + "\"); " +
                "for (let i = 0; i < x.length; i++) {   " +
                "x[i].style.visibility = 'hidden'; " +
                "} " +
                "})()";

        webView.loadUrl(javascript);
    }

    public final void hideWebElements() {
        WebView webView = agentWeb.getWebCreator().getWebView();
        // getUrl can be null before a page has loaded. In that case the tab bar is not hidden, but
        // the two unconditional calls below still run.
        String linkUrl = webView.getUrl();
        if (linkUrl != null && !linkUrl.contains("m.shop.example")) {
            hideElementsByClass(webView, "uni-tabbar-bottom");
        }
        hideElementsByClass(webView, "navBar_nav_bar_left");
        hideElementsByClass(webView, "van-hairline--top-bottom van-tabbar van-tabbar--fixed");
    }

    @Override
    public final void onPause() {
        // The WebView is paused before the activity's own pause handling.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb reports that it consumed the key, default handling is skipped. Otherwise
        // the superclass gets the key, and for back that finishes the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps delayedTask from running against an activity that has
        // already been destroyed.
        handler.removeCallbacks(delayedTask);
        agentWeb.getWebLifeCycle().onDestroy();
    }

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        util.ViewUtils.setStatusBarColor(this, Color.WHITE);

        rootLayout = findViewById(R.id.root);

        findViewById(R.id.btn_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        rightView = findViewById(R.id.tv_right);
        rightView.setOnClickListener(this);

        // The -1, -1 parameters are MATCH_PARENT in both dimensions, so the web view fills
        // rootLayout.
        AgentWeb.PreAgentWeb agentBuilder = AgentWeb.with(this)
                .setAgentWebParent(rootLayout, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                //WebViewClient
                .setWebViewClient(webClient)
                //WebChromeClient
                .setWebChromeClient(chromeClient)
                .createAgentWeb();

        agentWeb = agentBuilder
                .ready()
                .get();
        // Page scripts can reach the JsBridge instance under the global name fly2think.
        agentWeb.getJsInterfaceHolder().addJavaObject("fly2think", new helper.JsBridge(agentWeb, this));
        WebView webview = agentWeb.getWebCreator().getWebView();
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Allows pages to request new windows. How they are opened is decided by chromeClient.
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // A null or empty title leaves the layout's default text. The right button appears only
        // when the title equals the feedback label exactly.
        title = this.getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            if ("问题反馈".equals(title))
                rightView.setVisibility(View.VISIBLE);
        }
        String surl = this.getIntent().getStringExtra("url");
        agentWeb.getWebCreator().getWebView().loadUrl(surl);
        System.out.println(surl);
    }

    @Override
    public void onClick(View v) {
        // The right button only shows a success toast and closes; no data is sent from this
        // method.
        if (v.getId() == R.id.btn_back) {
            this.finish();
        } else if (v.getId() == R.id.tv_right) {
            utils.ToastUtils.show(this, "提交成功，感谢您的反馈！");
            this.finish();
        }
    }
}
