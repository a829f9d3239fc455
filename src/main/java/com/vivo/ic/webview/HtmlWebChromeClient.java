/*
 * Forwards loading progress and the page title to the WebCallBack of the CommonWebView it is
 * attached to. HtmlWebViewClient uses the same static lookup. Nothing is forwarded when the view
 * is another WebView or has no callback set.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's progress and title to the screen's {@link WebCallBack}.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    protected final Context mContext;

    public HtmlWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebCallBack callBack = callBack(view);
        if (callBack != null) {
            callBack.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebCallBack callBack = callBack(view);
        if (callBack != null) {
            callBack.onReceivedTitle(title);
        }
    }

    /**
     * Looked up on each event rather than kept, so a callback set after the client was created
     * still gets later events.
     */
    static WebCallBack callBack(WebView view) {
        return view instanceof CommonWebView ? ((CommonWebView) view).getWebCallBack() : null;
    }
}
