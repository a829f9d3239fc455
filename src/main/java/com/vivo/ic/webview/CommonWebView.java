package com.vivo.ic.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A WebView with the app's JS bridge: the page calls {@code window.AppWebClient.invoke(name,
 * params, callbackName)} to reach a Java handler added with {@link #addJavaHandler}; the app calls
 * a page function with {@link #callJs}. Its clients tell the screen's {@link WebCallBack} about
 * the page.
 */
public class CommonWebView extends WebView implements IBridge {
    public static final String BRIDGE_NAME = "AppWebClient";

    private final Map<String, CallBack> handlers = new ConcurrentHashMap<>();
    private WebCallBack webCallBack;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), BRIDGE_NAME);
        setWebChromeClient(new HtmlWebChromeClient(context));
    }

    public void enableCookie(boolean enable) {
        CookieManager.getInstance().setAcceptCookie(enable);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enable);
    }

    public void setWebCallBack(WebCallBack webCallBack) {
        this.webCallBack = webCallBack;
    }

    public WebCallBack getWebCallBack() {
        return webCallBack;
    }

    /** Results of screens the page opened (file choosers) come back here; the page keeps none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void addJavaHandler(String handlerName, CallBack handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's function handlerName with params (a JSON text, or null); callBack gets its result. */
    @Override
    public void callJs(final String handlerName, final CallBack callBack, String params) {
        String script = "javascript:" + handlerName + "(" + (params == null ? "" : JSONObject.quote(params)) + ")";
        post(() -> evaluateJavascript(script, value -> {
            if (callBack != null) {
                callBack.onCallBack(value, handlerName);
            }
        }));
    }

    /** Runs the handler that the page named; false when there is none. */
    public boolean dispatch(String handlerName, String params, String jsCallback) {
        CallBack handler = handlers.get(handlerName);
        if (handler == null) {
            return false;
        }
        if (handler instanceof CallBack2 && jsCallback != null) {
            ((CallBack2) handler).onCallBack(params, handlerName, jsCallback);
        } else {
            handler.onCallBack(params, jsCallback != null ? jsCallback : handlerName);
        }
        return true;
    }

    private final class JsInterface {
        @JavascriptInterface
        public void invoke(final String handlerName, final String params, final String jsCallback) {
            post(() -> dispatch(handlerName, params, jsCallback));
        }
    }
}
