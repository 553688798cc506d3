/*
 * Gates entry to MainActivity behind a policy dialog, a countdown and a remote status check.
 * onCreate formats the policy text, sends an asynchronous GET for a status text handled by
 * SplashRequestCallback, sets up the countdown view and shows the policy dialog with
 * SplashListener instances as callbacks. The static helpers take the activity and work on its
 * fields: startCountdown starts the countdown ticks, checkPermissions asks for permissions not yet
 * recorded in preferences, and enterMainOrShowError acts on requestResult. The back key is ignored
 * throughout, and onDestroy clears pending handler work.
 */
package com.belbedex.app.activity;

import task.ActivityRunnable;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.view.WindowInsetsControllerCompat;

import com.yix4456789123.ccg.R;
import com.belbedex.app.views.CountdownView;
import com.permissionx.guolindev.PermissionX;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SplashActivity extends BaseActivity {

    public final Handler handler = new Handler();
    /**
     * skipTask is removed from handler in onDestroy, so a pending run never fires after
     * destruction.
     */
    public final ActivityRunnable skipTask = new ActivityRunnable(6,this);

    public CountdownView countdownView;
    public LinearLayout loadingLayout;

    /**
     * enterMainOrShowError treats requestResult as the status text; ruleContent holds the
     * formatted policy text.
     */
    public String requestResult, ruleContent;
    public SharedPreferences preferences;
    public final String ruleMessage = "进入应用前，你先需同意《服务协议》和《隐私政策》，否则将退出应用。";

    @Override
    public final void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(skipTask);
        // Passing null removes every pending message and callback, so countdown ticks stop after
        // destruction.
        countdownView.handler.removeCallbacksAndMessages(null);
    }

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ruleContent = this.getString(R.string.rule_content);

        //使用Get请求
        OkHttpUtils.get().url("https://config.example/api/status.txt").build().execute(new SplashRequestCallback(this));

        setContentView(R.layout.activity_splash);
        //隐藏状态栏占位视图
        View statusBar = null;
        // findViewById returns null rather than throwing when the id is absent, so the null check
        // below is what handles a missing placeholder.
        try {
            statusBar = findViewById(R.id.s_t_a_t_u_s_b_a_r);
        } catch (Exception e) {
        }
        if (statusBar != null)
            statusBar.setVisibility(View.GONE);
        final Window window = getWindow();
        final View darkView = window.getDecorView();
        //设置状态栏字体为深色
        new WindowInsetsControllerCompat(window, darkView).setAppearanceLightStatusBars(true);


        final LinearLayout firstLayout = (LinearLayout) findViewById(R.id.layout_Zuhaoyouba);
        final LinearLayout secondLayout = (LinearLayout) findViewById(R.id.layout_Zuhaowanle);

        // Fills the first two format specifiers with the app name. A rule_content with more than
        // two specifiers would make String.format throw.
        ruleContent = String.format(ruleContent, SplashActivity.this.getString(R.string.app_name), SplashActivity.this.getString(R.string.app_name));
        preferences = this.getSharedPreferences("config", MODE_PRIVATE);
        countdownView = findViewById(R.id.countDownView);
        loadingLayout = findViewById(R.id.layout_loading);
        ProgressBar pb = findViewById(R.id.pb);

        // The countdown starts visible and the loading layout hidden.
        countdownView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        countdownView.setOnFinishAction(new SplashListener(this));
        countdownView.setOnClickListener(new common.ClickListener(4,this));
        helper.UiHelper.getInstance().showPolicyDialog(this, this.getString(R.string.rule_title), ruleContent, "暂不同意", "同意并接受", new SplashListener(this));
    }

    /**
     * Precondition: updateTime must be non-zero and totalTime at least updateTime, or a division
     * by zero throws. Example: totalTime 3000 and updateTime 1000 give 3 ticks and a sweepStep of
     * 120 degrees.
     */
    public static void startCountdown(SplashActivity act) {
        CountdownView countdownView = act.countdownView;
        int mTotalTime = countdownView.totalTime;
        int mUpdateTime = countdownView.updateTime;
        countdownView.remainingTime = mTotalTime / mUpdateTime;
        countdownView.sweepStep = 360 / countdownView.remainingTime;
        // The first TICK arrives after one updateTime interval.
        countdownView.handler.sendEmptyMessageDelayed(timer.IndexedHandler.TICK, mUpdateTime);
    }

    public static void checkPermissions(SplashActivity act) {
        //检查权限
        List<String> dataList = new ArrayList<>();
        // The request list starts with INTERNET only. Permissions already recorded under
        // "permissions" are then removed from it, so the list can be empty.
        dataList.add(Manifest.permission.INTERNET);
        String permissionStr = act.preferences.getString("permissions", "");
        // An absent or empty stored value yields an empty list; otherwise the JSON is decoded as a
        // list of strings.
        List<String> permissions = TextUtils.isEmpty(permissionStr) ? new ArrayList<String>() : (List<String>) json.JsonUtils.fromJson(permissionStr, new PermissionListType().type);
        for (String permission : permissions)
            dataList.remove(permission);
        // Explanation, forwarding to settings and the final result each get their own
        // SplashListener instance.
        PermissionX.init(act).permissions(dataList)
                .onExplainRequestReason(new SplashListener(act))
                .onForwardToSettings(new SplashListener(act))
                .request(new SplashListener(act));
    }

    public static void enterMainOrShowError(SplashActivity act) {
        // Null or empty means no status has arrived yet, so the user is asked to wait and can try
        // again.
        if (TextUtils.isEmpty(act.requestResult))
            utils.ToastUtils.show(act, "正在加载数据，请稍候...");
        else if ("ok".equalsIgnoreCase(act.requestResult)) {
            act.startActivity(new Intent(act, MainActivity.class));
            act.finish();
        } else {
            common.DialogBuilder builder = new common.DialogBuilder(act);
            common.DialogParams params = (common.DialogParams) builder.params;
            params.title = "提示";
            params.message = "获取数据异常：" + act.requestResult;
            params.positiveText = "退出";
            params.positiveListener = new DialogClickListener(0,act);
            Dialog dialog = builder.create();
            // With cancel disabled, the dialog can only be closed with its exit button.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
