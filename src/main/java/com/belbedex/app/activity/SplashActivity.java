package com.belbedex.app.activity;

import common.ChainTask;

import task.ActivityRunnable;

import insets.StatusBarControllerApi26;
import insets.StatusBarControllerLegacy;
import insets.StatusBarControllerApi30;

import statusbar.StatusBarController;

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

import com.yix4456789123.ccg.R;
import com.belbedex.app.views.CountdownView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SplashActivity extends BaseActivity {

    public final Handler handler = new Handler();
    public final ActivityRunnable skipTask = new ActivityRunnable(6,this);

    public CountdownView countdownView;
    public LinearLayout loadingLayout;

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
        try {
            statusBar = findViewById(R.id.s_t_a_t_u_s_b_a_r);
        } catch (Exception e) {
        }
        if (statusBar != null)
            statusBar.setVisibility(View.GONE);
        StatusBarController mControl;
        final Window window = getWindow();
        final View darkView = window.getDecorView();
        helper.UiHelper mSysDependency = new helper.UiHelper(darkView);
        //设置状态栏字体为深色
        int mVersion = Build.VERSION.SDK_INT;
        //30
        if (mVersion >= Build.VERSION_CODES.R) {
            StatusBarControllerApi30 controllerApi30 = new StatusBarControllerApi30(window.getInsetsController(), mSysDependency);
            mControl = controllerApi30;
            controllerApi30.window = window;
            //26
        } else if (mVersion >= Build.VERSION_CODES.O) {
            mControl = new StatusBarControllerApi26(window, mSysDependency);
        } else {
            mControl = new StatusBarControllerLegacy(window, mSysDependency);
        }

        mControl.setLightStatusBars(true);


        final LinearLayout firstLayout = (LinearLayout) findViewById(R.id.layout_Zuhaoyouba);
        final LinearLayout secondLayout = (LinearLayout) findViewById(R.id.layout_Zuhaowanle);

        ruleContent = String.format(ruleContent, SplashActivity.this.getString(R.string.app_name), SplashActivity.this.getString(R.string.app_name));
        preferences = this.getSharedPreferences("config", MODE_PRIVATE);
        countdownView = findViewById(R.id.countDownView);
        loadingLayout = findViewById(R.id.layout_loading);
        ProgressBar pb = findViewById(R.id.pb);

        countdownView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        countdownView.setOnFinishAction(new SplashListener(this));
        countdownView.setOnClickListener(new common.ClickListener(4,this));
        helper.UiHelper.getInstance().showPolicyDialog(this, this.getString(R.string.rule_title), ruleContent, "暂不同意", "同意并接受", new SplashListener(this));
    }

    public static void startCountdown(SplashActivity act) {
        CountdownView countdownView = act.countdownView;
        int mTotalTime = countdownView.totalTime;
        int mUpdateTime = countdownView.updateTime;
        countdownView.startAngle = mTotalTime / mUpdateTime;
        countdownView.sweepStep = 360 / countdownView.startAngle;
        countdownView.handler.sendEmptyMessageDelayed(10, mUpdateTime);
    }

    public static void checkPermissions(SplashActivity act) {
        //检查权限
        List<String> dataList = new ArrayList<>();
        dataList.add(Manifest.permission.INTERNET);
        String permissionStr = act.preferences.getString("permissions", "");
        List<String> permissions = TextUtils.isEmpty(permissionStr) ? new ArrayList<String>() : (List<String>) json.JsonUtils.fromJson(permissionStr, new PermissionListType().type);
        for (String permission : permissions)
            dataList.remove(permission);
        Set<String> normalsPermissionSet = new LinkedHashSet<>(), specialPermissionSet = new LinkedHashSet<>();
        int sdkInt = Build.VERSION.SDK_INT;
        ApplicationInfo applicationInfo = act.getApplicationInfo();
        int targetSdkVersion = applicationInfo.targetSdkVersion;
        int len = dataList.size();
        for (int i = 0; i < len; i++) {
            String permission = dataList.get(i);
            if (permissionset.SpecialPermissions.permissions.contains(permission))
                specialPermissionSet.add(permission);
            else
                normalsPermissionSet.add(permission);
        }
        if (specialPermissionSet.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && (sdkInt == Build.VERSION_CODES.Q || (sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R))) {
            //Android 10，或 Android 11 且 targetSdk < 30 时，把后台定位权限移到普通权限中
            specialPermissionSet.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            normalsPermissionSet.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (specialPermissionSet.contains(Manifest.permission.POST_NOTIFICATIONS) && sdkInt >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13 且 targetSdk >= 33 时，把通知权限移到普通权限中
            specialPermissionSet.remove(Manifest.permission.POST_NOTIFICATIONS);
            normalsPermissionSet.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        permissionrequest.RequestBuilder mPermissionBuilder = new permissionrequest.RequestBuilder();

        //初始化请求状态
        mPermissionBuilder.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        mPermissionBuilder.grantedPermissions = new LinkedHashSet<>();
        mPermissionBuilder.deniedPermissions = new LinkedHashSet<>();
        mPermissionBuilder.permanentDeniedPermissions = new LinkedHashSet<>();
        mPermissionBuilder.tempPermanentDeniedPermissions = new LinkedHashSet<>();
        mPermissionBuilder.forwardPermissions = new LinkedHashSet<>();
        mPermissionBuilder.tempDeniedPermissions = new LinkedHashSet<>();
        mPermissionBuilder.pendingPermissions = new LinkedHashSet<>();

        //保存关联的 Activity
        mPermissionBuilder.activity = act;
        //保存普通权限
        mPermissionBuilder.normalPermissions = normalsPermissionSet;
        //保存特殊权限
        mPermissionBuilder.specialPermissions = specialPermissionSet;

        mPermissionBuilder.explainCallback = new SplashListener(act);
        mPermissionBuilder.forwardCallback = new SplashListener(act);
        mPermissionBuilder.resultCallback = new SplashListener(act);

        // 非 Android 8.0 时锁定当前屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            mPermissionBuilder.orientation = mPermissionBuilder.getActivity().getRequestedOrientation();
            int orientation = mPermissionBuilder.getActivity().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 当前为竖屏，锁定为竖屏
                mPermissionBuilder.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 当前为横屏，锁定为横屏
                mPermissionBuilder.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        // 依次串联各个权限请求任务
        ChainTask first = new permissionrequest.RequestTask(mPermissionBuilder, 4);
        ChainTask second = new permissionrequest.RequestTask(mPermissionBuilder, 0);
        ChainTask third = new permissionrequest.RequestTask(mPermissionBuilder, 6);
        ChainTask fourth = new permissionrequest.RequestTask(mPermissionBuilder, 7);
        ChainTask fifth = new permissionrequest.RequestTask(mPermissionBuilder, 3);
        ChainTask sixth = new permissionrequest.RequestTask(mPermissionBuilder, 2);
        ChainTask seventh = new permissionrequest.RequestTask(mPermissionBuilder, 5);
        ChainTask eighth = new permissionrequest.RequestTask(mPermissionBuilder, 1);
        first.next = second;
        second.next = third;
        third.next = fourth;
        fourth.next = fifth;
        fifth.next = sixth;
        sixth.next = seventh;
        seventh.next = eighth;
        first.request();
    }

    public static void enterMainOrShowError(SplashActivity act) {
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
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
