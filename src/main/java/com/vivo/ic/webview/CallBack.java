package com.vivo.ic.webview;

/**
 * A Java handler that the page calls through the bridge, or the answer to a call into the page:
 * the parameters (JSON text) and the handler's name.
 */
public interface CallBack {
    void onCallBack(String params, String handlerName);
}
