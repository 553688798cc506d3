package com.just.agentweb.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.just.agentweb.AgentWebUtils;

import payresult.H5PayResult;

public class PayUtils {
    private static final String WEBCHAT_PAY_SCHEME = "weixin://";
    private static final String ALIPAYS_SCHEME = "alipays://";

    /**
     * 支付宝wap支付实现
     */
    private static boolean isAlipay(final Activity activity, final WebView webView, String url) {
        try {

            // 实例化支付任务
            PayTask payTask = new PayTask(activity);
            // 交给支付宝SDK拦截支付地址
            boolean isPayUrl = payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResult result) {
                        final String url = result.returnUrl;
                        if(!TextUtils.isEmpty(url)){
                            // 切换到主线程调用loadUrl方法加载回调地址
                            AgentWebUtils.runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(url);
                                }
                            });
                        }
                }
            });
            return isPayUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean pay(final Activity activity, final WebView webView, String url) {

        // url must be non-null. isAlipay catches its own exceptions, but the toLowerCase calls
        // below do not.
        if (isAlipay(activity, webView, url)) {
            return true;
        }

        else if (url.toLowerCase().startsWith(ALIPAYS_SCHEME) || url.toLowerCase().startsWith(WEBCHAT_PAY_SCHEME)) {//微信 或支付宝的scheme调起APP

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
