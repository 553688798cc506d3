/*
 * Hosts a full-screen AgentWeb browser that opens a page chosen by the launching Intent's "url"
 * extra, falling back to BuildConfig.WEBSITE. A lazily built progress dialog is shown when each
 * page starts and dismissed when the chrome client reports 100 percent. Whether the "title" extra
 * is present decides both whether the title bar shows and how the back key behaves. Side buttons
 * open further pages by starting new instances of this same activity with extras. The AgentWeb
 * lifecycle is forwarded from onPause, onResume and onDestroy, so mAgentWeb must be set in
 * onCreate before any of those run.
 */
package com.example.leancloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.haohaohu.dialogfactory.ProgressTextDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import json.JsonUtils;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The AgentWeb view is placed inside root, and the other layouts are toggled in onCreate.
     */
    private LinearLayout root, layout_title, layout_bottom, layout_title_WangMin2;

    private ImageView btn_back;

    private TextView tv_title, btn_media, btn_help, btn_service, btn_home;

    private AgentWeb mAgentWeb;

    private ProgressTextDialog progressTextDialog;

    /**
     * Kept from the launching Intent so onKeyDown can tell a titled sub-page from the main page.
     */
    private String title;

    /**
     * Handles page-start events; the dialog it shows is dismissed by mWebChromeClient, not here.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Built once on the first page start and reused for every later load, so repeated
            // navigations never stack dialogs.
            if (null == progressTextDialog) {
                progressTextDialog = ProgressTextDialog.newBuilder(WebActivity.this)
                        .setText("正在拼命加载中")
                        .setWidth(120)
                        .setHeight(120)
                        .setTextSize(15)
                        .setProgressSize(30)
                        .build();
                // Taps outside cannot close the dialog; it closes only at full progress or in
                // onDestroy.
                progressTextDialog.setCanceledOnTouchOutside(false);
            }
            progressTextDialog.show();

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final progress value of 100 closes the dialog, so a page that never reaches
            // it leaves the dialog showing.
            if (newProgress == 100)
                if (null != progressTextDialog && progressTextDialog.isShowing()) progressTextDialog.dismiss();
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        initView();

        // Uses default match-parent (-1, -1) sizing inside root, and wires in both clients so the
        // dialog logic above runs on every load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(root, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .get();

        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置布局适屏,避免文字过小
        webSettings.setLoadWithOverviewMode(true);// 取最小缩放等级
        webSettings.setMediaPlaybackRequiresUserGesture(false);//允许自动播放

        // A missing or empty title leaves the title bar in its layout-defined state and turns on
        // double-press-to-exit.
        title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            layout_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        String url = getIntent().getStringExtra("url");
        // Both null and empty strings fall back to the site address.
        if (TextUtils.isEmpty(url)) url = BuildConfig.WEBSITE;

        mAgentWeb.getWebCreator().getWebView().loadUrl(url);

        boolean hide = getIntent().getBooleanExtra("hide", false);

        layout_bottom.setVisibility(hide ? View.GONE : View.VISIBLE);
        layout_bottom.setVisibility(View.GONE);
        layout_title_WangMin2.setVisibility(View.VISIBLE);
    }

    /**
     * Time of the last back press that only showed the exit hint; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // AgentWeb consumes the key first, for example to go back in page history; the
            // activity handles it only when the web view has nothing to go back to.
            if (mAgentWeb.handleKeyEvent(keyCode, event))
                return true;
            else {
                if (TextUtils.isEmpty(title)) {
                    // Two presses less than 2000 ms apart exit: a press at 10000 ms records the
                    // time, and a second at 11500 ms gives 1500 < 2000 and finishes, while one at
                    // 12500 ms gives 2500 and just shows the hint again.
                    if ((System.currentTimeMillis() - exitTime) < 2000)
                        finish();
                    else {
                        utils.ToastUtils.show(this, "再次按返回退出");
                        exitTime = System.currentTimeMillis();
                    }
                } else {
                    // Titled pages are sub-pages started from onClick, so one press closes them.
                    finish();
                }

                return false;
            }
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so its window is not leaked,
        // then AgentWeb is torn down after super.onDestroy.
        if (null != progressTextDialog && progressTextDialog.isShowing()) progressTextDialog.dismiss();
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated activity_web layout.
     */
    private void initView() {
        root = findViewById(R.id.root);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        layout_title = findViewById(R.id.layout_title);
        btn_media = findViewById(R.id.btn_media);
        btn_media.setOnClickListener(this);
        btn_help = findViewById(R.id.btn_help);
        btn_help.setOnClickListener(this);
        btn_service = findViewById(R.id.btn_service);
        btn_service.setOnClickListener(this);
        layout_bottom = findViewById(R.id.layout_bottom);
        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        layout_title_WangMin2 = findViewById(R.id.layout_title_WangMin2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The three link buttons start a new instance of this activity with the button's own
            // text as title, so back closes it with a single press and returns here.
            case R.id.btn_media:
                startActivity(new Intent(WebActivity.this, WebActivity.class)
                        .putExtra("title", btn_media.getText().toString())
                        .putExtra("hide", true)
                        .putExtra("url", "http://media.example"));
                break;
            case R.id.btn_help:
                startActivity(new Intent(WebActivity.this, WebActivity.class)
                        .putExtra("title", btn_help.getText().toString())
                        .putExtra("hide", true)
                        .putExtra("url", "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-list/38655"));
                break;
            case R.id.btn_service:
                startActivity(new Intent(WebActivity.this, WebActivity.class)
                        .putExtra("title", btn_service.getText().toString())
                        .putExtra("hide", true)
                        .putExtra("url", "https://support.qq.com/products/YOUR_PRODUCT_ID/faqs/112793"));
                break;
            // Unlike the other buttons, this reloads the site in the current web view instead of
            // opening a new activity.
            case R.id.btn_home:
                mAgentWeb.getWebCreator().getWebView().loadUrl(BuildConfig.WEBSITE);
                break;
        }
    }

    /**
     * Downloads go to the public Downloads directory, and the version manifest is fetched from
     * BuildConfig.UPGRADE through UpdateAppHttpUtil.
     */
    private void checkVersion() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

        UpdateAppManager updateAppManager = new UpdateAppManager.Builder()
                .setActivity(WebActivity.this)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl(BuildConfig.UPGRADE)
                .setTargetPath(path)
                .dismissNotificationProgress()
                .build();

        updateAppManager.checkNewApp(new UpdateCallback() {
            @Override
            protected UpdateAppBean parseJson(String json) {
                UpdateAppBean updateAppBean = new UpdateAppBean();
                // If parsing yields null, the empty bean is returned unchanged and no update
                // fields are set.
                VersionInfo versionInfo = JsonUtils.fromJson(json, new TypeToken<VersionInfo>() {
                }.getType());
                if (versionInfo != null) {
                    int versionCode = APKUtils.getVersionCode(WebActivity.this);
                    // The dotted version string has its dots removed and is read as an integer,
                    // then compared with the value from APKUtils.getVersionCode: "1.4.4" becomes
                    // 144, which beats 143 and sets "Yes"; a version with any other non-digit
                    // characters makes Integer.parseInt throw NumberFormatException.
                    int version = Integer.parseInt(versionInfo.getVersion().replace(".", ""));
                    String isUpdate = (version > versionCode) ? "Yes" : "No";
                    // An empty or missing description falls back to a generic update message.
                    String description = !TextUtils.isEmpty(versionInfo.getDescription()) ? versionInfo.getDescription() : "版本更新";

                    // Update is never forced, so the user may decline it.
                    updateAppBean
                            //（必须）是否更新Yes,No
                            .setUpdate(isUpdate)
                            //（必须）新版本号，
                            .setNewVersion(versionInfo.getVersion())
                            //（必须）下载地址
                            .setApkFileUrl(versionInfo.getDownload())
                            //（必须）更新内容
                            .setUpdateLog(description)
                            //是否强制更新，可以不设置
                            .setConstraint(false);
                }
                return updateAppBean;
            }

            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
            }
        });
    }

}
