/*
 * Adds nothing to PageWebChromeClient; index and target pass straight to it.
 */
package com.belbedex.app.activity;

public class AppWebChromeClient extends PageWebChromeClient {
    public AppWebChromeClient(int index, Object target) {
        super(index, target);
    }
}
