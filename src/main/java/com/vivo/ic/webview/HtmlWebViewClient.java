/*
 * onPageStarted and shouldOverrideUrlLoading call setCookies, which builds the map with
 * getBaseCookies and writes each pair for https URLs. Subclasses supply the account and device
 * values by overriding getters that return "" here, and may sign the map through
 * getValueForCookies. Page start, finish and main-frame errors reach the view's WebCallBack, found
 * through HtmlWebChromeClient.callBack.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The web client of {@link CommonWebView}: sets the app's cookies (device, account and package
 * values, which subclasses give) for each https page it loads, registers the page's common
 * requests of a {@link CommonJsBridge} on the bridge, and tells the screen's {@link WebCallBack}
 * about the page.
 */
public class HtmlWebViewClient extends WebViewClient {
    protected final Context mContext;
    protected final IBridge mBridge;
    protected final CommonWebView mWebView;
    protected final CommonJsBridge mJsBridge;

    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
        this(context, bridge, webView, null);
    }

    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView, final CommonJsBridge jsBridge) {
        this.mContext = context;
        this.mBridge = bridge;
        this.mWebView = webView;
        this.mJsBridge = jsBridge;
        // Registration needs both; without a bridge or a CommonJsBridge, the page's share, login
        // and webViewFull calls find no handler here.
        if (bridge != null && jsBridge != null) {
            // Method references adapt the handlers to CallBack. With CommonWebView as the bridge,
            // result is the page's params, and funId is the page's callback name, or the handler
            // name when the page gave none.
            bridge.addJavaHandler("share", jsBridge::share);
            bridge.addJavaHandler("login", jsBridge::login);
            bridge.addJavaHandler("webViewFull", jsBridge::webViewFull);
        }
    }

    /**
     * With fontMultiple on, the page's text follows the app's font scale up to maxFontScale; off,
     * it keeps the web view's own size.
     */
    public void setFontMultiple(boolean fontMultiple, float fontScale, float maxFontScale) {
        if (fontMultiple && mWebView != null) {
            // Text zoom is a percentage: a scale of 1.3 with a maximum of 1.2 gives round(120.0) =
            // 120.
            mWebView.getSettings().setTextZoom(Math.round(Math.min(fontScale, maxFontScale) * 100));
        } else if (mWebView != null) {
            // 100 percent undoes any earlier scaling; with a null web view neither branch runs.
            mWebView.getSettings().setTextZoom(100);
        }
    }

    /**
     * Null becomes "" so cookies never carry "null". If encoding fails the raw value is used.
     * URLEncoder encodes form data, so "a b" becomes "a+b".
     */
    public static String encodeUTF(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public boolean isLogin() {
        // Logged in means a non-empty token, so this stays false until a subclass overrides
        // getToken.
        return !TextUtils.isEmpty(getToken());
    }

    public String getOpenId() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getAaid() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getUfsid() {
        return "";
    }

    public String getVaid() {
        return "";
    }

    public String getElapsedtime() {
        // Milliseconds since boot, sent as vvc_elapsedtime and read again on each page.
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    /** The signature cookie over the other cookies; null when the app signs none. */
    public String getValueForCookies(HashMap<String, String> cookies) {
        // Receives every base cookie except vvc_s and the extra cookies; a non-null result is
        // added as vvc_s.
        return null;
    }

    public Map<String, String> getExtraCookies() {
        // Added last with putAll, so an extra cookie with a base cookie's name, vvc_s included,
        // replaces it.
        return new HashMap<>();
    }

    public PackageInfo getPackageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (Exception e) {
            // Without package info the vvc_app_version cookie is left out rather than sent empty.
            return null;
        }
    }

    /** The cookies set for every https page: device, package and account values. */
    public HashMap<String, String> getBaseCookies() {
        HashMap<String, String> cookies = new HashMap<>();
        cookies.put("vvc_model", encodeUTF(Build.MODEL));
        cookies.put("vvc_elapsedtime", encodeUTF(getElapsedtime()));
        cookies.put("vvc_imei", encodeUTF(getImei()));
        cookies.put("vvc_openid", encodeUTF(getOpenId()));
        cookies.put("vvc_r", encodeUTF(getToken()));
        cookies.put("vvc_u", encodeUTF(getUfsid()));
        cookies.put("vvc_oaid", encodeUTF(getOaid()));
        cookies.put("vvc_aaid", encodeUTF(getAaid()));
        cookies.put("vvc_vaid", encodeUTF(getVaid()));
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            cookies.put("vvc_app_version", String.valueOf(packageInfo.versionCode));
        }
        cookies.put("vvc_pn", encodeUTF(mContext.getPackageName()));
        cookies.put("vvc_an", encodeUTF(Build.VERSION.RELEASE));
        cookies.put("vvc_av", String.valueOf(Build.VERSION.SDK_INT));
        cookies.put("vvc_p", encodeUTF(getUserName()));
        // Put before signing, so the map passed to getValueForCookies already holds the login
        // state.
        cookies.put("vvc_status", isLogin() ? "1" : "0");
        // The extra cookies are added only after this call, so they are not in the map it
        // receives.
        String sign = getValueForCookies(cookies);
        if (sign != null) {
            cookies.put("vvc_s", sign);
        }
        cookies.putAll(getExtraCookies());
        return cookies;
    }

    private void setCookies(String url) {
        // Only https URLs get cookies; null, empty, http and other schemes get none.
        if (TextUtils.isEmpty(url) || !url.startsWith("https://")) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (Map.Entry<String, String> entry : getBaseCookies().entrySet()) {
            // Each cookie is set as its own name=value string with no attributes.
            manager.setCookie(url, entry.getKey() + "=" + entry.getValue());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs on every page start, so the map is rebuilt each time and the elapsed time and login
        // state are current.
        setCookies(url);
        WebCallBack callBack = HtmlWebChromeClient.callBack(view);
        if (callBack != null) {
            callBack.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebCallBack callBack = HtmlWebChromeClient.callBack(view);
        if (callBack != null) {
            callBack.onPageFinished(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebCallBack callBack = HtmlWebChromeClient.callBack(view);
        // shouldHandleUrl is asked first. If either method returns true the load is cancelled and
        // no cookies are set; otherwise cookies are set and returning false lets the web view load
        // the URL.
        if (callBack != null && (callBack.shouldHandleUrl(url) || callBack.shouldOverrideUrlLoading(view, url))) {
            return true;
        }
        setCookies(url);
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        WebCallBack callBack = HtmlWebChromeClient.callBack(view);
        // Only main-frame failures are reported, so a failing image or script doesn't reach
        // onReceiverdError; a null error gives the text "null".
        if (callBack != null && request != null && request.isForMainFrame()) {
            callBack.onReceiverdError(String.valueOf(error == null ? null : error.getDescription()));
        }
    }
}
