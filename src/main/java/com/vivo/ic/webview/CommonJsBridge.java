package com.vivo.ic.webview;

/**
 * The page's common requests to the app (share, log in, full-screen web view), each with its JSON
 * parameters and the page's callback id; {@link HtmlWebViewClient} registers them on the bridge.
 */
public abstract class CommonJsBridge {
    public abstract void share(String result, String funId);

    public abstract void login(String result, String funId);

    public abstract void webViewFull(String result, String funId);
}
