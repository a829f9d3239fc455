/*
 * Checks CommonWebView's name-based dispatch of page calls and the cookies HtmlWebViewClient sets
 * when a page starts. Handlers come from two places: the CommonJsBridge given to the client's
 * constructor, and handlers added by name with addJavaHandler. dispatch reports whether a name had
 * any handler. The cookie tests override the client's token and open id, then read the result back
 * through the platform CookieManager.
 */
package com.vivo.ic.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pageCallsReachTheScreensHandlersAndTheCommonBridge() {
        CommonWebView webView = new CommonWebView(context);
        final List<String> calls = new ArrayList<>();
        // The client is not kept: building it with the bridge is enough for dispatch to reach the
        // bridge's login.
        new HtmlWebViewClient(context, webView, webView, new CommonJsBridge() {
            @Override
            public void share(String result, String funId) {
                calls.add("share " + result + " " + funId);
            }

            @Override
            public void login(String result, String funId) {
                calls.add("login " + result + " " + funId);
            }

            @Override
            public void webViewFull(String result, String funId) {
                calls.add("full " + result + " " + funId);
            }
        });
        // A one-method handler receives the params and its own registered name, not the callback
        // id.
        webView.addJavaHandler("finishActivity", (params, name) -> calls.add("finish " + params + " " + name));
        // With CallBack2, the three-argument overload is the one called, so the callback id
        // arrives, as the last entry of the expected list shows.
        webView.addJavaHandler("refresh", new CallBack2() {
            @Override
            public void onCallBack(String params, String name) {
                calls.add("two " + params);
            }

            @Override
            public void onCallBack(String params, String name, String jsCallback) {
                calls.add("three " + params + " " + jsCallback);
            }
        });

        assertTrue(webView.dispatch("login", "{}", "cb1"));
        assertTrue(webView.dispatch("finishActivity", "{\"a\":1}", null));
        assertTrue(webView.dispatch("refresh", "p", "cb2"));
        // A name with no handler returns false and adds nothing to calls.
        assertFalse(webView.dispatch("unknown", "{}", "cb3"));
        assertEquals("[login {} cb1, finish {\"a\":1} finishActivity, three p cb2]", calls.toString());
    }

    @Test
    public void eachPageGetsTheAccountAndDeviceCookies() {
        CommonWebView webView = new CommonWebView(context);
        HtmlWebViewClient client = new HtmlWebViewClient(context, webView, webView) {
            @Override
            public String getToken() {
                return "tok en";
            }

            @Override
            public String getOpenId() {
                return "open1";
            }
        };
        client.onPageStarted(webView, "https://passport.example.com/page", null);

        String cookies = CookieManager.getInstance().getCookie("https://passport.example.com/page");
        assertTrue(cookies, cookies.contains("vvc_openid=open1"));
        // The token's space comes back as a plus, so the value is form-encoded.
        assertTrue(cookies, cookies.contains("vvc_r=tok+en"));
        // Besides the account values, a status of 1 and the app's package name are set.
        assertTrue(cookies, cookies.contains("vvc_status=1"));
        assertTrue(cookies, cookies.contains("vvc_pn=" + context.getPackageName()));
    }

    @Test
    public void aPlainHttpPageGetsNoAccountCookies() {
        CommonWebView webView = new CommonWebView(context);
        HtmlWebViewClient client = new HtmlWebViewClient(context, webView, webView) {
            @Override
            public String getToken() {
                return "tok";
            }
        };
        client.onPageStarted(webView, "http://plain.example.com/page", null);

        // For an http page no cookie is stored at all, so getCookie returns null rather than an
        // empty string.
        assertNull(CookieManager.getInstance().getCookie("http://plain.example.com/page"));
    }
}
