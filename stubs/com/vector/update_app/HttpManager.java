// Stand-in for the update library's HttpManager (com.vector.update_app, not served): how the
// manager fetches the update URL.
package com.vector.update_app;

public interface HttpManager {
    /**
     * Takes no parameter map, unlike the library's asyncGet(url, params, callback).
     */
    void asyncGet(String url, Callback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
