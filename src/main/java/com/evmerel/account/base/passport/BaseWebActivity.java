/*
 * Hosts a web page in a CommonWebView created at runtime and bridges it to native code.
 * onActivityCreate inflates the layout and builds the views. onViewsReady then runs initWebView
 * before the subclass hooks: it plants base cookies for the page's scheme and host, loads getUrl()
 * and registers the JavaScript handlers. BaseWebViewClient builds the cookie map from device
 * fields, account fields and the common URL parameters, and answers SSL errors with a dialog. A
 * static count of live instances decides when onDestroy clears every cookie.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.utils.NetUtil;

import com.evmerel.account.base.passport.data.AccountPassportOperator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.activity.OpenNewWebActivity;
import com.evmerel.account.base.passport.widget.WebProgressBar;
import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.md5.Wave;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Subclasses supply getUrl(). The WebCallBack methods marked final keep their base behaviour in
 * every page.
 */
public abstract class BaseWebActivity extends PrivacyActivity implements WebCallBack {

    private static final String TAG = "BaseWebActivity";
    public CommonWebView webView;
    public BaseWebViewClient webClient;
    public WebProgressBar progressBar;
    public RelativeLayout errorPageLayout;
    public RelativeLayout webviewLayout;
    /**
     * Keys whose values feed vvc_s in getValueForCookies and which getExtraCookies strips from its
     * result. Used unless ParamUtils.useFullCookieKeys() is true.
     */
    public static final String[] cookieKeysBasic = {
            "vvc_model",
            "vvc_elapsedtime",
            "vvc_imei",
            "vvc_u",
            "vvc_openid",
            "vvc_r"
    };

    /**
     * The basic keys plus three identifier keys. getBaseCookies puts those three only when SDK_INT
     * is above 28; otherwise they count as empty strings in vvc_s.
     */
    public static final String[] cookieKeysFull = {
            "vvc_model",
            "vvc_elapsedtime",
            "vvc_imei",
            "vvc_u",
            "vvc_openid",
            "vvc_r",
            "vvc_oaid",
            "vvc_aaid",
            "vvc_vaid"
    };

    /**
     * Shared by every instance: raised in onActivityCreate and lowered in onDestroy. When it falls
     * to zero or below, all cookies are removed.
     */
    public static int activityCount = 0;
    /**
     * Flags registered through registerJsHandler, each listed once in registration order; the page
     * reads them through the queryAllJavaHandler handler.
     */
    public final ArrayList javaHandlerNames = new ArrayList();

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ++activityCount;
        setContentView(R.layout.accountsdk_activity_common_web);
        // initViews runs before onCreateContent, so subclasses find the web view and the error
        // page already built.
        initViews();
        onCreateContent(savedInstanceState);
    }

    /** Runs once the web page's views exist, before the title bar is looked up. */
    public void onCreateContent(Bundle savedInstanceState) {
    }

    @Override
    public void onLeftButtonClick() {
        // The title-bar button closes the whole page through onBackClick, cancelAndFinish and
        // onCancel, each of which a subclass can override. The system back key walks the web
        // history first.
        onBackClick();
    }

    public void onBackClick() {
        cancelAndFinish();
    }

    public void cancelAndFinish() {
        onCancel();
    }

    /** By default leaving the page closes it; pages that answer their caller override this. */
    @Override
    public void onCancel() {
        finish();
    }

    /** The title in the given colour resource. */
    public void setHeaderTitleColor(int colorRes) {
        if (headerView != null) {
            headerView.setTitleColor(getResources().getColor(colorRes));
        }
    }

    /** A web page's title bar: the close button in place of back. */
    public void setupHeader() {
        applyCloseButtonStyle();
    }

    public void initNavigation() {
        setupHeader();
    }

    @Override
    public void onViewsReady() {
        // The web view is set up and loading before the subclass hooks run, so the hooks can use
        // webClient or register more handlers.
        initWebView();
        initHeader();
        initTitle();
        initData();
    }

    /** Hooks for subclasses, run in this order once the title bar and the web view are ready. */
    public void initHeader() {
    }

    public void initTitle() {
    }

    public void initData() {
    }

    /** The page's links open through the "openNewLink" handler that initWebView registers. */
    public void initLinks() {
    }

    public void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void initWebView() {
        errorPageLayout.setVisibility(View.GONE);
        webView.enableCookie(true);
        WebSettings docScale = webView.getSettings();
        docScale.setUseWideViewPort(true);
        docScale.setLoadWithOverviewMode(true);
        // The same view is passed as both web views the client takes; the client holds this
        // activity only weakly.
        webClient = new BaseWebViewClient(this, webView, webView);
        webView.setWebViewClient(webClient);
        webView.setWebCallBack(this);
        webView.requestFocus();
        webView.forceLayout();

        PassportLog.info(TAG, "setBaseCookie start");
        // cookies are bound to scheme://host of the loaded url when it can be parsed
        String cookieUrl = getUrl();
        try {
            Uri uri = Uri.parse(getUrl());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                cookieUrl = scheme + "://" + Uri.parse(getUrl()).getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an empty url no cookies are set, but loadUrl below is still called.
        if (!TextUtils.isEmpty(cookieUrl)) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            // Each map entry becomes one name=value cookie; flush writes them out before loadUrl
            // runs.
            for (Map.Entry<String, String> entry : webClient.getBaseCookies().entrySet()) {
                cookieManager.setCookie(cookieUrl, entry.getKey() + "=" + entry.getValue());
            }
            cookieManager.flush();
            PassportLog.info(TAG, "setBaseCookie end");
        }
        webView.loadUrl(getUrl());

        // Each handler receives the page's argument string j and a callback id. All six flags
        // registered here also go into javaHandlerNames.
        registerJsHandler("operationBeforeFinish", new CallBack() {
            @Override
            public void onCallBack(String j, String callBackId) {
                onOperationBeforeFinish(j);
            }
        });
        registerJsHandler("finishActivity", new CallBack() {
            @Override
            public void onCallBack(String j, String callBackId) {
                finish();
            }
        });

        registerJsHandler("openNewLink", new CallBack() {
            @Override
            public void onCallBack(String j, String callBackId) {
                // An empty argument, invalid JSON, or an empty or missing newLink field opens
                // nothing; JSON errors are only logged. For {"newLink":"u"}, OpenNewWebActivity
                // starts with load_url u.
                if (TextUtils.isEmpty(j)) {
                    return;
                }
                try {
                    JSONObject jsobj = new JSONObject(j);
                    String url = JsonResponseUtils.getStringField(jsobj, "newLink");

                    PassportLog.debug(TAG, "new link url is: " + url);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(BaseWebActivity.this, OpenNewWebActivity.class);
                    intent.putExtra("load_url", url);
                    startActivity(intent);
                } catch (Exception e) {
                    PassportLog.errorWithThrowable(TAG, "", e);
                }
            }
        });
        registerJsHandler("refreshToken", new CallBack() {
            @Override
            public void onCallBack(String j, String callBackId) {
                refreshToken(j);
            }
        });
        registerJsHandler("accountVerify", new CallBack() {
            @Override
            public void onCallBack(String j, String callBackId) {
                doAccountVerifyResult(j);
            }
        });
        registerJsHandler("queryAllJavaHandler", new CallBack() {
            @Override
            public void onCallBack(String j, String callBackId) {
                // Replies through callJs with the list's toString, for example
                // [operationBeforeFinish, finishActivity, openNewLink, ...]. No reply is sent when
                // the list is empty or the web view is gone.
                if (javaHandlerNames != null && javaHandlerNames.size() > 0) {
                    String s = javaHandlerNames.toString();
                    if (webView != null) {
                        webView.callJs(callBackId, null, s);
                    }
                }
            }
        });
    }

    /**
     * Does nothing while webView is null, so it has to run after initViews. A repeated flag is
     * passed to addJavaHandler again but listed only once.
     */
    public final void registerJsHandler(String flag, CallBack callBack) {
        if (webView != null) {
            webView.addJavaHandler(flag, callBack);
            if(!javaHandlerNames.contains(flag)) {
                javaHandlerNames.add(flag);
            }
        }
    }

    public void onOperationBeforeFinish(String json) {
        PassportLog.info(TAG, "---------operationBeforeFinishByH5()-------------");
    }

    /**
     * Saves a new token only when the JSON's code is 0 and its data object has a non-empty
     * vivotoken field. The token is stored against the current openid. Empty input, other codes
     * and parse errors change nothing.
     */
    public static void checkAndUpdateToken(String s) {
        PassportLog.info(TAG, "---------checkAndUpdateToken()-------------");
        if (TextUtils.isEmpty(s)) {
            PassportLog.info(TAG, "---------------json is null-----------------");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = JsonResponseUtils.getCodeFromJson(jsonObject);
            PassportLog.info(TAG, "--------- save token begin ------------- " + code);
            if (code == 0) {
                JSONObject httpRet = JsonResponseUtils.getDataObject(jsonObject);
                String vivoToken = JsonResponseUtils.getStringField(httpRet, "vivotoken");
                if (!TextUtils.isEmpty(vivoToken)) {
                    AccountInfoManager loginInfo = AccountInfoManager.getInstance();
                    String openId = loginInfo.getOpenid();
                    AccountPassportOperator.getInstance().updateAccounts(openId, vivoToken);
                    PassportLog.info(TAG, "--------- save token end -------------");
                }
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable(TAG, "refreshToken() ", e);
        }
    }

    public void doAccountVerifyResult(String json) {
        PassportLog.info(TAG, "-------doAccountVerifyResult()--------");
    }

    /**
     * Handles the refreshToken message and ignores empty input. Any code except the one checked
     * below, including 0, goes to checkAndUpdateToken, which stores a token only on code 0.
     */
    public void refreshToken(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        PassportLog.info(TAG, "-----refreshToken()-----");
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = JsonResponseUtils.getCodeFromJson(jsonObject);
            // this server code drops the local account instead of saving a token
            if (code == 10115) {
                AccountInfoManager.getInstance().removeAccount();
            } else {
                checkAndUpdateToken(json);
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable(TAG, "refreshToken", e);
        }
    }

    public abstract String getUrl();

    public void initViews() {
        // ADJUST_RESIZE resizes the window when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        webviewLayout = (RelativeLayout) findViewById(R.id.webview_layout);
        // The web view is created in code, not inflated, and fills webview_layout; onDestroy
        // detaches and destroys it.
        webView = new CommonWebView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webviewLayout.addView(webView, layoutParams);
        progressBar = (WebProgressBar) findViewById(R.id.web_progress);
        errorPageLayout = (RelativeLayout) findViewById(R.id.layout_error_page);
        TextView refreshBt = (TextView) findViewById(R.id.comm_retry_btn);
        refreshBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only with a network connection; without one, the error page stays. The
                // web view stays hidden until onPageFinished shows it again.
                if (NetUtil.isNetConnected(AccountBaseLib.getContext())) {
                    errorPageLayout.setVisibility(View.GONE);
                    webView.reload();
                    webView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go on to the web view.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when no history
        // is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        --activityCount;
        // Only the last live instance clears the cookies. Setting the count to 0 stops it from
        // staying negative.
        if (activityCount <= 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            activityCount = 0;
        }
        if (null != webView) {
            // The view is taken out of its parent before removeAllViews and destroy.
            ViewParent parent = webView.getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        hideInputMode();
    }

    //Web callback
    @Override
    public boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
        return false;
    }

    @Override
    public final void onProgressChanged(int progress) {
        if (progressBar != null) {
            // Progress is clamped to 0..100 and scaled to a fraction, so 40 becomes 0.4 and 100
            // becomes 1.
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }
            float fraction = progress * 0.01f;
            // A bar that completed earlier restarts its animation when a value below 1 arrives.
            if (progressBar.complete && fraction != 1.0f) {
                progressBar.restartAnimation();
            }
            // A value of 0 starts a new load: the bar starts at 0.02, its stage, offset and timing
            // are reset, and it is shown at full alpha and animated again.
            if (fraction == 0.0f) {
                progressBar.progress = 0.02f;
                progressBar.stageThreshold = 0.0f;
                progressBar.lastFrameTime = System.currentTimeMillis();
                progressBar.offset = 0.0f;
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.tailDrawable.setAlpha(255);
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.restartAnimation();
            } else {
                // At 1 the bar jumps to full and highlightX moves far off. A bar already visible
                // returns here; a hidden one is shown below.
                if (fraction == 1.0f) {
                    progressBar.progress = 1.0f;
                    progressBar.stageThreshold = 0.0f;
                    progressBar.lastFrameTime = 0L;
                    progressBar.offset = 0.0f;
                    progressBar.highlightX = -10000;
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        return;
                    }
                } else {
                    // Between 0 and 1, stageThreshold only rises: 0.4 replaces it only when 0.4 is
                    // above both progress and the current threshold. A visible bar keeps running;
                    // a hidden one restarts its timing and is shown.
                    if (fraction > progressBar.progress && fraction > progressBar.stageThreshold) {
                        progressBar.stageThreshold = fraction;
                    }
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    progressBar.lastFrameTime = System.currentTimeMillis();
                    progressBar.offset = 0.0f;
                }
                progressBar.tailDrawable.setAlpha(255);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onReceiverdError(String arg0) {
        // The error page is not shown while the activity is finishing.
        if (!isFinishing()) {
            errorPageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageStarted(String url) {
    }

    @Override
    public final void onPageFinished(String url) {
        // Shows the view again after the retry button hid it.
        if(webView.getVisibility() != View.VISIBLE){
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onVideoStart(String url) {
        return false;
    }

    @Override
    public final void onGoBack() {
    }

    @Override
    public final boolean shouldHandleUrl(String url) {
        return false;
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public final void onBackToLastEmptyPage() {
    }

    //WebViewClient
    public static final class BaseWebViewClient extends HtmlWebViewClient {

        /**
         * Held weakly, so each method that needs the activity first checks for null and for
         * finishing.
         */
        public final WeakReference<BaseWebActivity> activityRef;

        public BaseWebViewClient(BaseWebActivity activity, CommonWebView webView,
                                 CommonWebView localizedViewWebView) {
            super(activity, webView, localizedViewWebView, new PassportJsBridge());
            activityRef = new WeakReference<BaseWebActivity>(activity);
        }

        @Override
        public final String getAaid() {
            return "";
        }

        @Override
        public final HashMap<String, String> getBaseCookies() {
            // The map is built here only when OverseaChecker.updateOverSea() is true. Otherwise,
            // or when building throws, the superclass map is used.
            if (OverseaChecker.updateOverSea()) {
                try {
                    HashMap<String, String> cookies = new HashMap<String, String>();
                    String model = Build.MODEL;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    PackageInfo packageInfo = getPackageInfo();
                    cookies.put("vvc_model", HtmlWebViewClient.encodeUTF(model));
                    cookies.put("vvc_elapsedtime", HtmlWebViewClient.encodeUTF(String.valueOf(elapsedRealtime)));
                    cookies.put("vvc_imei", HtmlWebViewClient.encodeUTF("123456789012345"));
                    cookies.put("vvc_u", "");
                    cookies.put("vvc_openid", HtmlWebViewClient.encodeUTF(AccountInfoManager.getInstance().getOpenid()));
                    cookies.put("vvc_r", HtmlWebViewClient.encodeUTF(AccountInfoManager.getInstance().getvivoToken()));
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The three extra identifier keys are added only above SDK 28, always with
                    // empty values.
                    if (sdkInt > 28) {
                        cookies.put("vvc_oaid", "");
                        cookies.put("vvc_aaid", "");
                        cookies.put("vvc_vaid", "");
                    }
                    // vvc_s is computed at this point, from the keys in the chosen cookieKeys list
                    // only. The fields put after this line are not part of it.
                    cookies.put("vvc_s", getValueForCookies(cookies));
                    if (packageInfo != null) {
                        cookies.put("vvc_app_version", String.valueOf(packageInfo.versionCode));
                        cookies.put("vvc_ac", String.valueOf(packageInfo.versionCode));
                    }
                    cookies.put("vvc_pn", HtmlWebViewClient.encodeUTF(mContext.getPackageName()));
                    cookies.put("vvc_an", HtmlWebViewClient.encodeUTF(Build.VERSION.RELEASE));
                    cookies.put("vvc_av", String.valueOf(sdkInt));
                    cookies.put("vvc_p", HtmlWebViewClient.encodeUTF(AccountInfoManager.getInstance().getUserName(true)));
                    cookies.put("vvc_status", String.valueOf(1));
                    // Extras are merged last, but getExtraCookies has removed every name in the
                    // chosen cookieKeys list, so they cannot replace those cookies.
                    cookies.putAll(getExtraCookies());
                    return cookies;
                } catch (Exception e) {
                    PassportLog.errorWithThrowable(TAG, "", e);
                }
            }
            return super.getBaseCookies();
        }

        @Override
        public final String getOaid() {
            return "";
        }

        @Override
        public final String getVaid() {
            return "";
        }

        @Override
        public final String getImei() {
            return "123456789012345";
        }

        @Override
        public final String getToken() {
            return AccountInfoManager.getInstance().getvivoToken();
        }

        @Override
        public final String getElapsedtime() {
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        @Override
        public final String getUfsid() {
            return "";
        }

        @Override
        public final String getOpenId() {
            return AccountInfoManager.getInstance().getOpenid();
        }

        @Override
        public final String getUserName() {
            return AccountInfoManager.getInstance().getUserName(true);
        }

        /**
         * Every key of the chosen list is included, with a missing or empty value as an empty
         * string. The values go to Wave.encodeWaveParams in the map's iteration order. Any
         * Throwable makes the result null.
         */
        @Override
        public final String getValueForCookies(HashMap<String, String> hashMap) {
            try {
                Map<String, String> resultMap = new HashMap<String, String>();

                String[] cookieKeys = cookieKeysBasic;
                if (ParamUtils.useFullCookieKeys()) {
                    cookieKeys = cookieKeysFull;
                }

                for (String key : cookieKeys) {
                    String val = "";
                    if (hashMap.containsKey(key)
                            && !TextUtils.isEmpty(hashMap.get(key))) {
                        val = hashMap.get(key);
                    }
                    resultMap.put(key, val);
                }
                Context context = AccountBaseLib.getContext();
                ArrayList<String> urlList = new ArrayList<String>();

                Set<Map.Entry<String, String>> entrySet = resultMap.entrySet();
                for (Map.Entry<String, String> mapEntry : entrySet) {
                    String value = mapEntry.getValue();
                    if (value == null) {
                        value = "";
                    }
                    urlList.add(value);
                }

                return Wave.encodeWaveParams(context, urlList);

            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }

        @Override
        public final Map<String, String> getExtraCookies() {
            // A null reference gives null. When the activity is gone or finishing, the result is
            // the empty map created below.
            if (activityRef == null) {
                return null;
            }
            Map<String, String> params2 = null;
            BaseWebActivity activiy = activityRef.get();
            if (activiy != null && !activiy.isFinishing()) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The activity's own params go in first; addCommonParams only adds absent keys, so
                // the activity's values are kept.
                activiy.appendCommonParams(params);
                UrlParamUtils.addCommonParams(params);

                try {
                    JSONObject jsonObject = new JSONObject();
                    //fill the support config info.
                    jsonObject.put("queryAllJavaHandler", "1");
                    // After prefixing and encoding, this entry becomes the key vvc_supportConfig
                    // with the value %7B%22queryAllJavaHandler%22%3A%221%22%7D.
                    params.put("supportConfig", jsonObject.toString());
                } catch (Exception e) {
                    PassportLog.errorWithThrowable(TAG, "", e);
                }

                params.put("fromSdk", "1");
                // series takes the first literal when ParamUtils.brand equals it, ignoring case,
                // and the second literal otherwise.
                if (!TextUtils.isEmpty(ParamUtils.brand) && "iqoo".equalsIgnoreCase(ParamUtils.brand)) {
                    params.put("series", "iqoo");
                } else {
                    params.put("series", "vivo");
                }

                HashMap<String, String> tmp = new HashMap<String, String>();
                for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Every key gains the vvc_ prefix: model becomes vvc_model, which the loop at
                    // the end then removes.
                    tmp.put("vvc_" + key, value);
                }

                params2 = new HashMap<String, String>();
                Set<Map.Entry<String, String>> allEntries = tmp.entrySet();
                for (Map.Entry<String, String> entry : allEntries) {
                    if (entry != null) {
                        String value = entry.getValue();
                        // Empty values become empty strings. Keys and values are URL-encoded as
                        // UTF-8, and the raw pair is kept if encoding throws.
                        value = TextUtils.isEmpty(value) ? "" : value;
                        try {
                            params2.put(URLEncoder.encode(entry.getKey(), "utf-8"), URLEncoder.encode(value, "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            params2.put(entry.getKey(), value);
                        }
                    }
                }
            }

            if (params2 == null) {
                params2 = new HashMap<String, String>();
            }
            String[] cookieKeys = cookieKeysBasic;
            if (ParamUtils.useFullCookieKeys()) {
                cookieKeys = cookieKeysFull;
            }
            // For example, vvc_model and vvc_imei from the common params are dropped here.
            for (String key : cookieKeys) {
                params2.remove(key);
            }

            return params2;
        }

        @Override
        public final boolean isLogin() {
            return true;
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Does nothing when the activity is gone or finishing.
            if (activityRef == null) {
                return;
            }
            BaseWebActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Both buttons, and cancelling the dialog, go to listeners that hold the handler; only
            // the exit path finishes the activity.
            AccountAlertDialog dialogBuilder = new AccountAlertDialog(activity);
            String title = activity.getResources().getString(R.string.accountsdk_vivo_account_web_ssl_error_title);
            dialogBuilder.mTitle = title;
            String msg = activity.getResources().getString(R.string.accountsdk_vivo_account_web_ssl_error_content);
            dialogBuilder.mMessage = msg;
            String ok = activity.getResources().getString(R.string.accountsdk_vivo_account_web_ssl_error_continue);
            final SslContinueListener sslContinueListener = new SslContinueListener(activity, handler, view);
            dialogBuilder.mPositiveText = ok;
            dialogBuilder.mPositiveListener = sslContinueListener;
            String cancel = activity.getResources().getString(R.string.accountsdk_vivo_account_web_ssl_error_exit);
            final SslExitListener sslExitListener = new SslExitListener(activity, handler, view);
            dialogBuilder.mNegativeText = cancel;
            dialogBuilder.mNegativeListener = sslExitListener;

            dialogBuilder.setOnCancelListener(sslExitListener);
            dialogBuilder.show();
        }
    }
}
