/*
 * Hosts a full-screen page through AgentWeb. onCreate reads the title, URL and browse-only flag
 * from the launching intent, builds the web view with this activity's own client objects,
 * registers a JavaScript bridge and loads the URL. hideWebElements strips navigation pieces from
 * the loaded page, and a shared handler can run hideTask, which onDestroy cancels. Lifecycle and
 * key events are forwarded to AgentWeb, so the web view pauses, resumes and is torn down together
 * with the activity.
 */
package com.belbedex.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.just.agentweb.AgentWeb;
import com.yix4456789123.ccg.R;

import bridge.BridgeListener;
import callback.ActionCallback;
import helper.JsBridge;
import task.DelayedTask;
import task.TouchCallback;
import util.AppUtils;
import util.ViewUtils;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAGS;
    public AgentWeb agentWeb;
    public LinearLayout container;
    public TextView titleView;
    public String url;
    public TextView rightTextView;

    public BridgeListener webListener;
    /**
     * Read from the intent; the touch callback is attached to the web view only when this is true.
     */
    public boolean browseOnly;
    public String title;
    public float touchStartX;
    public float touchStartY;
    public long touchStartTime;
    public boolean touchMoved;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }
    /**
     * Shared with hideTask, and emptied in onDestroy so that no queued run of hideTask fires after
     * the activity is gone.
     */
    public final Handler handler = new Handler();

    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public long lastTapTime = 0;
    public final DelayedTask hideTask = new DelayedTask(7, this);

    // Hides the navigation elements of the loaded pages
    public final void hideWebElements() {
        // Four classes are always hidden. The bottom tab bar is hidden only when the URL lacks one
        // host, and a footer and logo only when the URL contains another. With a null URL, only
        // the unconditional classes are hidden.
        WebView wv = this.agentWeb.getWebCreator().getWebView();
        AppUtils.hideElementByClass(wv, "seller-tabbar-wrap");
        String url = wv.getUrl();
        if (url != null && !url.contains("m.swcbg.com"))
            AppUtils.hideElementByClass(wv, "uni-tabbar-bottom");
        AppUtils.hideElementByClass(wv, "navBar_nav_bar_left");
        AppUtils.hideElementByClass(wv, "van-hairline--top-bottom van-tabbar van-tabbar--fixed");
        if (((url != null) && url.contains("vip.zuhaowan.net"))) {
            AppUtils.hideElementByClass(wv, "fixed-footer");
            AppUtils.hideElementByClass(wv, "logo");
        }
        if ((url != null) && !url.contains("compensate_list")) {
            url.contains("pages/index/chat");
        }
        if ((url != null) && url.contains("pages/news-center/details?id=")) {}
        if ((url != null) && url.contains("shop_detail")) {}
        if ((url != null) && url.contains("login")) {}
        if ((url != null) && url.contains("my")) {}
        if ((url != null) && url.contains("register")) {}
        if ((url != null) && !url.contains("chat")) {
            url.contains("choose_publish");
        }
        AppUtils.hideElementByClass(wv, "back-icon");
    }

    /**
     * Created when the activity is constructed, before onCreate hands them to the AgentWeb
     * builder.
     */
    public final AppWebViewClient webViewClient = new AppWebViewClient(2, this);
    public final AppWebChromeClient webChromeClient = new AppWebChromeClient(1, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.title_color));
        this.browseOnly = getIntent().getBooleanExtra("isBrowseOnly", false);
        this.container = findViewById(R.id.root);
        findViewById(R.id.btn_back).setOnClickListener(this);
        this.titleView = findViewById(R.id.tv_title);
        this.rightTextView = findViewById(R.id.tv_right);
        AgentWeb agent = AgentWeb.with(this)
                .setAgentWebParent(container, new android.widget.LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .ready()
                .get();
        this.agentWeb = agent;
        // The bridge is added under a fixed script name before the first load, so the page can
        // reach it as soon as it starts running.
        JsBridge jsInterface = new JsBridge(agent, this);
        jsInterface.setListener(new ActionCallback(24, this));
        this.agentWeb.getJsInterfaceHolder().addJavaObject("fly2think", jsInterface);
        WebSettings webSsettings = this.agentWeb.getWebCreator().getWebView().getSettings();
        // Fits pages to the screen width in one column, accepts requests for new windows, and lets
        // media start without a tap.
        webSsettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSsettings.setLoadWithOverviewMode(true);
        webSsettings.setSupportMultipleWindows(true);
        webSsettings.setMediaPlaybackRequiresUserGesture(false);
        this.title = getIntent().getStringExtra("title");
        // With a non-empty title, the right-hand text view is hidden. Otherwise the layout's own
        // title and right view stay as they are.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
            this.rightTextView.setVisibility(View.GONE);
        }
        url = getIntent().getStringExtra("url");
        System.out.println("load url -> " + url);
        agentWeb.getWebCreator().getWebView().loadUrl(url);
        if (browseOnly) {
            agentWeb.getWebCreator().getWebView().setOnTouchListener(new TouchCallback(1, this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(hideTask);
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public final void onPause() {
        // AgentWeb is told about the state before the base class, both on pause and on resume.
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
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            String currentUrl = agentWeb.getWebCreator().getWebView().getUrl();
            // A back press on an error page closes the screen at once, bypassing AgentWeb's own
            // key handling.
            if ((currentUrl != null) && currentUrl.contains("404.html")) {
                finish();
                return true;
            }
        }
        // AgentWeb gets the key first; the default handling runs only when AgentWeb does not
        // consume it.
        return (agentWeb.handleKeyEvent((keyCode), (event))) || (super.onKeyDown((keyCode), (event)));
    }

}
