// Stand-in for OkHttpUtils (com.zhy, not served): GET requests handed on to okhttp3, answered on
// the main thread. The system property okhttputils.redirect, "FROM=TO", sends each URL that
// starts with FROM to TO instead; it points a host at a server on this machine.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder build() {
            // This returns the builder itself, where the library returns a RequestCall that runs
            // the request.
            return this;
        }

        public void execute(final StringCallback callback) {
            String target = url;
            String redirect = System.getProperty("okhttputils.redirect");
            int split = redirect == null ? -1 : redirect.indexOf('=');
            if (split > 0 && target.startsWith(redirect.substring(0, split)))
                target = redirect.substring(split + 1) + target.substring(split);
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(new Request.Builder().url(target).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + r.code()));
                            return;
                        }
                        String body = r.body().string();
                        main.post(() -> callback.onResponse(body));
                    }
                }
            });
        }
    }
}
