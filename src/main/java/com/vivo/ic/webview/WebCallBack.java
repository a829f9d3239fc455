package com.vivo.ic.webview;

import android.webkit.WebView;

/**
 * What a web screen is told about its page by {@link CommonWebView}'s clients.
 */
public interface WebCallBack {
    boolean onVideoStart(String url);

    void onPageStarted(String url);

    void onGoBack();

    void onBackToLastEmptyPage();

    void onPageFinished(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldHandleUrl(String url);

    void onReceivedTitle(String title);

    void onReceiverdError(String errorMessage);

    void onProgressChanged(int newProgress);
}
