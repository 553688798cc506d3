/*
 * Drives the start screen's steps. Agreeing to the policy starts the permission request, while
 * refusing it shows ruleMessage and closes the screen. The permission result is then saved, and
 * the countdown starts whatever was granted. One instance serves all these callbacks, since they
 * all act on the same activity.
 */
package com.belbedex.app.activity;

import android.content.DialogInterface;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.List;

import common.OnFinishAction;

// The start screen's callbacks: the policy dialog's buttons, PermissionX's three callbacks and the
// countdown's end
public class SplashListener implements DialogInterface.OnClickListener, ExplainReasonCallback,
        ForwardToSettingsCallback, RequestCallback, OnFinishAction {
    public final SplashActivity activity;

    public SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one, the negative included, counts as refusal.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SplashActivity.checkPermissions(activity);
        } else {
            utils.ToastUtils.show(activity, activity.ruleMessage);
            activity.finish();
        }
    }

    @Override
    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
        // PermissionX shows its own dialog listing the denied permissions; the strings are its
        // message and its two button labels.
        scope.showRequestReasonDialog(deniedList, "应用需要以下权限才能正常使用", "确定", "取消");
    }

    @Override
    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        scope.showForwardToSettingsDialog(deniedList, "请在设置中手动开启以下权限", "去设置", "取消");
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // Remember what was asked, so that it is not asked again
        List<String> asked = new ArrayList<>(grantedList);
        // Granted and denied lists are merged, so granted [A] and denied [B] store ["A","B"];
        // nothing is written when both lists are empty.
        asked.addAll(deniedList);
        if (!asked.isEmpty())
            activity.preferences.edit().putString("permissions", json.JsonUtils.toJson(asked)).apply();
        SplashActivity.startCountdown(activity);
    }
}
