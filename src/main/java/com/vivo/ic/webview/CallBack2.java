package com.vivo.ic.webview;

/**
 * A {@link CallBack} that also takes the page's callback function name.
 */
public interface CallBack2 extends CallBack {
    void onCallBack(String params, String handlerName, String jsCallback);
}
