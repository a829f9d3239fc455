package com.vivo.ic.webview;

/**
 * The bridge between a page and the app: Java handlers the page can call, and calls into the page.
 */
public interface IBridge {
    void addJavaHandler(String handlerName, CallBack handler);

    void callJs(String handlerName, CallBack callBack, String params);
}
