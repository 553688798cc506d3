/*
 * Adds nothing to PageWebViewClient; index and target pass straight to it.
 */
package com.belbedex.app.activity;

public class AppWebViewClient extends PageWebViewClient {
    public AppWebViewClient(int index, Object target) {
        super(index, target);
    }
}
