// Stand-in for OkHttpUtils' StringCallback (com.zhy, not served): told on the main thread.
package com.zhy.http.okhttp.callback;

public abstract class StringCallback {
    /**
     * The library's callbacks also take the Call and a request id.
     */
    public abstract void onError(Exception e);

    public abstract void onResponse(String response);
}
