/*
 * Hosts a web page for account flows inside a web view, with cookie setup and page-callable Java
 * handlers, and is completed by subclasses that supply getLoadUrl. onActivityCreate inflates the
 * layout and calls init, which builds the web view and the retry button. onCreateEnd then calls
 * refreshView, which attaches CommonWebClient, loads the URL and writes the base cookies, and
 * afterwards registers the handlers the page can call. CommonWebClient builds a cookie map from
 * account and device data plus a signature, and reaches back into the activity through a weak
 * reference for extra cookies and SSL errors. The static sWebActivityCount is shared by all
 * instances, and all web cookies are cleared when the last one is destroyed.
 */
package com.evmerel.account.base.passport.activity;
import com.evmerel.account.base.passport.JsonResponseUtils;

import android.content.Context;
import android.content.DialogInterface;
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
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.data.AccountPassportOperator;
import com.evmerel.account.base.passport.utils.CountryConfigManager;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.NetUtil;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.UrlParamUtils;
import com.evmerel.account.base.passport.utils.VPLog;
import com.evmerel.account.base.passport.widget.AccountAlertDialog;
import com.evmerel.account.base.passport.widget.WebProgressBar;
import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.md5.Wave;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseWebActivity extends BaseWhiteActivity implements WebCallBack {
    public static final String TAG = "BaseWebActivity";
    /**
     * Keys that feed the signature. The _Q list adds three device-id keys, and getValueForCookies
     * and getExtraCookies pick between the two lists with the same PassportUtils.isAboveAndroidP
     * check, so the signed keys and the stripped keys always match.
     */
    public static final String[] SIGNATURE_PARAMS = { "vvc_model", "vvc_elapsedtime", "vvc_imei", "vvc_u", "vvc_openid", "vvc_r" };
    public static final String[] SIGNATURE_PARAMS_Q = { "vvc_model", "vvc_elapsedtime", "vvc_imei", "vvc_u", "vvc_openid", "vvc_r", "vvc_oaid", "vvc_aaid", "vvc_vaid" };
    public final static String BLANK_URL = "about:blank";

    public WebProgressBar mWebProgressBar; // 进度条
    public RelativeLayout mLayoutErrorPage;
    public CommonWebView mWebView;
    public RelativeLayout mWebviewLayout;
    //请求异常重试按钮
    public TextView mRetryBtn;
    public CommonWebClient mCommonWebClient;
    /**
     * Count of live instances across all subclasses, raised in onActivityCreate and lowered in
     * onDestroy; reaching zero triggers the global cookie wipe.
     */
    public static int sWebActivityCount = 0;

    //记录添加的JsHandler
    public List<String> mJsHanderList = new ArrayList<>();

    /**
     * Collects raw parameters, where later puts overwrite earlier ones with the same key: detail
     * params, then common params, then supportConfig, fromSdk and series. It then prefixes every
     * key, so "fromSdk" becomes "vvc_fromSdk", and encodes the values. Only
     * CommonWebClient.getExtraCookies calls it, and only while the activity is not finishing.
     */
    public Map<String, String> addExtraCookies() {
        HashMap<String, String> result = new HashMap<>();
        appendFromDetailParams(result);
        UrlParamUtils.addCommonParams(result);
        supportConfigCookie(result);
        result.put("fromSdk", "1");
        // Default series value, replaced by the other one only when PassportUtils.isIqooBrand() is
        // true.
        String series = "vivo";
        if (PassportUtils.isIqooBrand()) {
            series = "iqoo";
        }
        result.put("series", series);
        return convertVVCParamsCookies(result);
    }


    /**
     * Stores the JSON text {"queryAllJavaHandler":"1"} so the page knows it may call the
     * queryAllJavaHandler handler. If building the JSON throws, the error is logged and the
     * supportConfig entry is left out.
     */
    public void supportConfigCookie(HashMap<String, String> result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("queryAllJavaHandler", "1");  //是否支持查询java侧的handler
            result.put("supportConfig", jsonObject.toString());
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
    }

    @Override
    public boolean onVideoStart(String url) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onGoBack() {

    }

    @Override
    public void onBackToLastEmptyPage() {

    }

    /**
     * Brings back the web view that the retry button hid before reloading.
     */
    @Override
    public void onPageFinished(String url) {
        if (mWebView.getVisibility() != View.VISIBLE) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldHandleUrl(String url) {
        return false;
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    /**
     * Shows the error overlay unless the activity is closing; the retry button or refreshView
     * hides it again.
     */
    @Override
    public void onReceiverdError(String errorMessage) {
        if (!isFinishing()) {
            mLayoutErrorPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (mWebProgressBar != null) {
            mWebProgressBar.startProgress(newProgress);
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // The counter goes up before the layout is set, and init must run after setContentView
        // because it looks up views from that layout.
        super.onActivityCreate(savedInstanceState);
        sWebActivityCount++;
        setContentView(R.layout.accountsdk_activity_common_web);
        init();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates the web view in code and adds it to webview_layout so it fills the container; the
     * progress bar, error page and retry button come from the layout.
     */
    public void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWebviewLayout = findViewById(R.id.webview_layout);
        mWebView = new CommonWebView(BaseWebActivity.this);
        mWebviewLayout.addView(mWebView,
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mWebProgressBar = findViewById(R.id.web_progress);
        mLayoutErrorPage = findViewById(R.id.layout_error_page);
        mRetryBtn = findViewById(R.id.comm_retry_btn);
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry acts only when the network is connected; when offline the click does
                // nothing and the error page stays.
                if (NetUtil.isNetConnected(AccountBaseLib.getContext())) {
                    mLayoutErrorPage.setVisibility(View.GONE);
                    mWebView.reload();
                    // The web view stays invisible until onPageFinished makes it visible, so the
                    // old or failed page is not shown during the reload.
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        hideInputMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the count drops to zero or below, every cookie in the process-wide CookieManager is
        // removed, and the counter is clamped back to 0 so that extra decrements cannot carry
        // over.
        sWebActivityCount--;
        if(sWebActivityCount <= 0){
            CookieManager instance = CookieManager.getInstance();
            instance.removeAllCookie();
            sWebActivityCount = 0;
        }
        // The web view is detached from its parent and emptied before destroy().
        if (mWebView != null) {
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Called only from onCreateEnd. The client and the WebCallBack are attached before loadUrl, so
     * callbacks for the first load reach this activity; the base cookies are written after the
     * load has started.
     */
    private void refreshView() {
        mLayoutErrorPage.setVisibility(View.GONE);
        mWebView.enableCookie(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mCommonWebClient = new CommonWebClient(BaseWebActivity.this, mWebView, mWebView);
        mWebView.setWebViewClient(mCommonWebClient);
        mWebView.setWebCallBack(BaseWebActivity.this);
        mWebView.loadUrl(getLoadUrl());
        mWebView.requestFocus();
        mWebView.forceLayout();
        setBaseCookie(mCommonWebClient);
    }

    public abstract String getLoadUrl();

    private void setBaseCookie(CommonWebClient commonWebClient) {
        VPLog.i(TAG, "setBaseCookie start");
        String urlValue = getLoadUrl();
        try {
            Uri uri = Uri.parse(getLoadUrl());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                urlValue = scheme + "://" + Uri.parse(getLoadUrl()).getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(urlValue)) {
            return;
        }

        CookieSyncManager.createInstance(BaseWebActivity.this);
        CookieManager instance = CookieManager.getInstance();
        for (Map.Entry<String, String> keyValue : commonWebClient.getBaseCookies()
            .entrySet()) {
            instance.setCookie(urlValue, keyValue.getKey() + "=" + keyValue.getValue());
        }
        // flush() persists the cookies just set to storage.
        instance.flush();
        VPLog.i(TAG, "setBaseCookie end");
    }

    public Boolean canAddExtraCookies() {
        return true;
    }

    /**
     * Hook for the page's operationBeforeFinish call; the base version only logs, and subclasses
     * override it.
     */
    public void operationBeforeFinishByH5(String jsParams, final String handlerName) {
        VPLog.i(TAG, "---------operationBeforeFinishByH5()-------------");
    }

    /**
     * H5调用Java侧更新accounts里面token
     */
    public void refreshToken(String jsParams) {
        // An empty payload is ignored. Response code 10115 removes the account, and any other code
        // goes to checkAndUpdateToken, which acts only on code 0. Parse errors are logged and
        // swallowed.
        if (TextUtils.isEmpty(jsParams)) {
            return;
        }
        VPLog.i(TAG, "-----refreshToken()----- ");
        try {

            JSONObject jsonData = new JSONObject(jsParams);
            int respCode = JsonResponseUtils.getCodeFromJson(jsonData);
            if (respCode == 10115) {
                PassportInfoPresenter.getInstance().removeAccount();
            } else {
                checkAndUpdateToken(jsParams);
            }
        } catch (Exception e) {
            VPLog.e(TAG, "refreshToken", e);
        }
    }

    /**
     * The payload is parsed again here. The stored token for the current openid is replaced only
     * when the code is 0 and the data object has a non-empty token field.
     */
    private void checkAndUpdateToken(String jsParams) {
        VPLog.i(TAG, "---------checkAndUpdateToken()-------------");
        if (TextUtils.isEmpty(jsParams)) {
            VPLog.i(TAG, "---------------json is null-----------------");
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(jsParams);
            int respCode = JsonResponseUtils.getCodeFromJson(resultJson);
            VPLog.i(TAG, "--------- save token begin ------------- " + respCode);
            if (respCode != 0) {
                return;
            }
            JSONObject jsonData = JsonResponseUtils.getDataObject(resultJson);
            String secToken = JsonResponseUtils.getStringField(jsonData, "vivotoken");
            if (!TextUtils.isEmpty(secToken)) {
                String openid = PassportInfoPresenter.getInstance().getOpenid();
                // 更新openid对应的vivotoken
                AccountPassportOperator.getInstance().updateAccounts(openid, secToken);
                VPLog.i(TAG, "--------- save token end -------------");
            }
        } catch (Exception e) {
            VPLog.e(TAG, "refreshToken() ", e);
        }
    }

    /**
     * Hook for the page's accountVerify call; the base version only logs.
     */
    public void doAccountVerifyResult(String jsParams) {
        VPLog.i(TAG, "-------doAccountVerifyResult()--------");
    }

    /**
     * Acts only when the code is 0 and both account and encryptAccount are non-empty. An account
     * containing "@", such as "a@b", updates the email, the encrypted email and the upemail flag
     * "1". Any other account updates the phone number and the encrypted phone instead.
     */
    public void doBindEmailOrPhone(final String jsParams, final String handlerName) {
        VPLog.i(TAG, "---------doBindEmailOrPhone()-------------");
        if (TextUtils.isEmpty(jsParams)) {
            VPLog.e(TAG, "--------json is null !!!-------");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsParams);
            int respnonseCode = JsonResponseUtils.getCodeFromJson(jsonObject);
            if (respnonseCode != 0) {
                VPLog.e(TAG, "doBindEmailOrPhone operation failed --- " + respnonseCode);
                return;
            }

            JSONObject jsonData = JsonResponseUtils.getDataObject(jsonObject);
            String account = JsonResponseUtils.getStringField(jsonData, "account");
            String encryptStr = JsonResponseUtils.getStringField(jsonData, "encryptAccount");
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(encryptStr)) {
                return;
            }
            if (account.contains("@")) {
                PassportInfoPresenter.getInstance().updateAccountInfo("email", account);
                PassportInfoPresenter.getInstance().updateAccountInfo("encryptEmail", encryptStr);
                PassportInfoPresenter.getInstance().updateAccountInfo("upemail", "1");
            } else {
                PassportInfoPresenter.getInstance().updateAccountInfo("phonenum", account);
                PassportInfoPresenter.getInstance().updateAccountInfo("encryptPhone", encryptStr);
            }
        } catch (Exception e) {
            VPLog.e(TAG, "doBindEmailOrPhone", e);
        }
    }

    /**
     * Returns null for null input. Otherwise it copies every entry under a "vvc_" prefixed key and
     * returns UrlParamUtils.getEncodedParams of that new map.
     */
    private HashMap<String, String> convertVVCParamsCookies(HashMap<String, String> hashMap) {
        if (hashMap == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String currentParamKey = entry.getKey();
            String currentParamValue = entry.getValue();
            map.put("vvc_" + currentParamKey, currentParamValue);
        }
        return UrlParamUtils.getEncodedParams(map);
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. The activity is
     * reached only through a weak reference, which is set only when the context is a
     * BaseWebActivity. Without that reference, the SSL callback and getExtraCookies return early.
     */
    public static class CommonWebClient extends HtmlWebViewClient {
        public WeakReference<BaseWebActivity> mActivityWeakReference;
        public CommonWebView mWebView;

        public CommonWebClient(Context context, IBridge iWebView,CommonWebView commonWebView) {
            // Bridge methods share, login and webViewFull are empty, so page calls to them do
            // nothing.
            super(context, iWebView,commonWebView, new CommonJsBridge() {
                @Override
                public void share(String result, String funId) {
                }

                @Override
                public void login(String result, String funId) {
                }

                @Override
                public void webViewFull(String result, String funId) {
                }
            });

            if (context instanceof BaseWebActivity) {
                mActivityWeakReference = new WeakReference<BaseWebActivity>((BaseWebActivity) context);
            }
            mWebView = commonWebView;
        }

        /**
         * The SSL error goes to the activity's dialog only while the activity exists and is not
         * finishing; otherwise it returns without touching the handler.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mActivityWeakReference == null) {
                return;
            }
            BaseWebActivity baseWebActivity = mActivityWeakReference.get();
            if (baseWebActivity == null || baseWebActivity.isFinishing()) {
                return;
            }
            baseWebActivity.onReceivedSslError(handler,view);
        }

        @Override
        public String getOpenId() {
            return PassportInfoPresenter.getInstance().getOpenid();
        }

        @Override
        public String getToken() {
            return PassportInfoPresenter.getInstance().getvivoToken();
        }

        @Override
        public String getUserName() {
            return PassportInfoPresenter.getInstance().getUserName(true);
        }

        @Override
        public String getImei() {
            return PassportUtils.getImei();
        }

        /**
         * Aaid, Oaid, Ufsid and Vaid are all empty here, so those cookies are empty strings and
         * are signed as "".
         */
        @Override
        public String getAaid() {
            return "";
        }

        @Override
        public String getOaid() {
            return "";
        }

        @Override
        public String getUfsid() {
            return "";
        }

        @Override
        public String getVaid() {
            return "";
        }

        /**
         * Always true, so vvc_status is always "1".
         */
        @Override
        public boolean isLogin() {
            return true;
        }

        /**
         * Only the oversea configuration builds its own map; otherwise, or if the built map is
         * null or empty, the superclass cookies are used. Any exception while building, including
         * putAll receiving a null map from getExtraCookies, leaves cookies null and falls back the
         * same way.
         */
        @Override
        public HashMap<String, String> getBaseCookies() {
            if (CountryConfigManager.isOverSea()) {
                HashMap<String, String> cookies = null;
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    String imeiString = getImei();
                    String modelString = Build.MODEL;
                    String elapsedTimeString = getElapsedtime();
                    PackageInfo packageInfo = getPackageInfo();

                    hashMap.put("vvc_model", encodeUTF(modelString));
                    hashMap.put("vvc_elapsedtime", encodeUTF(elapsedTimeString));
                    hashMap.put("vvc_imei", encodeUTF(imeiString));
                    hashMap.put("vvc_u", getUfsid());
                    hashMap.put("vvc_openid", encodeUTF(getOpenId()));
                    hashMap.put("vvc_r", encodeUTF(getToken()));

                    // Adds the three device-id fields from API 29 upward.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        hashMap.put("vvc_oaid", getOaid());
                        hashMap.put("vvc_aaid", getAaid());
                        hashMap.put("vvc_vaid", getVaid());
                    }
                    // The signature is computed at this point, so only the identity fields added
                    // above feed it; the later fields and extra cookies are not signed.
                    String vivoSign = getValueForCookies(hashMap);
                    hashMap.put("vvc_s", vivoSign);
                    if (packageInfo != null) {
                        // Both keys carry the same versionCode.
                        hashMap.put("vvc_app_version", String.valueOf(packageInfo.versionCode));
                        hashMap.put("vvc_ac", String.valueOf(packageInfo.versionCode));
                    }
                    hashMap.put("vvc_pn", encodeUTF(mContext.getPackageName()));
                    hashMap.put("vvc_an", encodeUTF(Build.VERSION.RELEASE));
                    hashMap.put("vvc_av", String.valueOf(Build.VERSION.SDK_INT));
                    hashMap.put("vvc_p", encodeUTF(getUserName()));
                    hashMap.put("vvc_status", String.valueOf(isLogin() ? 1 : 0));
                    // Extra cookies go in last and overwrite same-named keys. The signature keys
                    // are already removed from them by getExtraCookies.
                    hashMap.putAll(getExtraCookies());
                    cookies = hashMap;
                } catch (Exception e) {
                    VPLog.e(TAG, "", e);
                }
                if (cookies != null && !cookies.isEmpty()) {
                    return cookies;
                }
            }
            return super.getBaseCookies();
        }

        @Override
        public String getElapsedtime() {
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        /**
         * Builds a map holding exactly the keys of the chosen list, with missing or empty values
         * set to "". It passes that map as a parameter list to Wave.encodeWaveParams. Any
         * Throwable is printed and null is returned, and that null is then stored as vvc_s.
         */
        @Override
        public String getValueForCookies(HashMap<String, String> hashMap) {
            String data = null;
            try {
                HashMap<String, String> signatureParamsMap = new HashMap<>();

                String[] signatureParams = SIGNATURE_PARAMS;
                if (PassportUtils.isAboveAndroidP()) {
                    signatureParams = SIGNATURE_PARAMS_Q;
                }
                for (String key : signatureParams) {
                    if (hashMap.containsKey(key) && !TextUtils.isEmpty(hashMap.get(key))) {
                        signatureParamsMap.put(key, hashMap.get(key));
                    } else {
                        signatureParamsMap.put(key, "");
                    }
                }
                data = Wave.encodeWaveParams(AccountBaseLib.getContext(), FunctionUtils.getParamsList(signatureParamsMap));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return data;
        }

        /**
         * Returns null when there is no weak reference. Returns an empty map when the activity is
         * gone or finishing, or when addExtraCookies gives null. Otherwise it removes every
         * signature key, so a raw param named "model", which addExtraCookies turns into
         * "vvc_model", cannot replace the signed value.
         */
        @Override
        public Map<String, String> getExtraCookies() {
            if (mActivityWeakReference == null) {
                return null;
            }
            BaseWebActivity baseWebActivity = mActivityWeakReference.get();
            Map<String, String> extraCookies = null;
            if (baseWebActivity != null && !baseWebActivity.isFinishing()) {
                extraCookies = baseWebActivity.addExtraCookies();
            }
            if (extraCookies == null) {
                extraCookies = new HashMap<>();
            }

            String[] signatureParams = SIGNATURE_PARAMS;
            if (PassportUtils.isAboveAndroidP()) {
                signatureParams = SIGNATURE_PARAMS_Q;
            }
            for (String key : signatureParams) {
                extraCookies.remove(key);
            }
            return extraCookies;
        }

    }

    /**
     * 注册供H5调用的Java侧handler
     */
    public void addJavaHandler(String handlerName, CallBack handler) {
        // Does nothing before init has created the web view. Registering the same name again
        // passes the new handler to the web view but does not duplicate the name in the list.
        if (mWebView != null) {
            mWebView.addJavaHandler(handlerName, handler);

            if(!mJsHanderList.contains(handlerName)){
                mJsHanderList.add(handlerName);
            }
        }
    }

    /**
     * Silently skipped when the web view does not exist.
     */
    public void callJs(String handlerName, CallBack callBack, String params) {
        if (mWebView != null) {
            mWebView.callJs(handlerName, callBack,params);
        }
    }

    @Override
    public void onCreateEnd() {
        // refreshView runs first so the web view already has its client and URL, and the handlers
        // are registered right after.
        super.onCreateEnd();
        refreshView();
        addJavaHandler("operationBeforeFinish", new CallBack() {
            @Override
            public void onCallBack(String jsParams, String handlerName) {
                operationBeforeFinishByH5(jsParams, handlerName);
            }
        });
        addJavaHandler("finishActivity", new CallBack() {
            @Override
            public void onCallBack(String result, String funcName) {
                // Lets the page close this activity directly.
                finish();
            }
        });


        // Reads "newLink" from the JSON payload and opens it in OpenNewWebActivity. An empty
        // payload, a missing link or bad JSON opens nothing.
        addJavaHandler("openNewLink", new CallBack() {
            @Override
            public void onCallBack(String result, String funcName) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String _newLink = JsonResponseUtils.getStringField(resultJson, "newLink");
                        VPLog.d(TAG, "new link url is: " + _newLink);
                        if (!TextUtils.isEmpty(_newLink)) {
                            OpenNewWebActivity.startActivity(BaseWebActivity.this, _newLink);
                        }
                    } catch (Exception e) {
                        VPLog.e(TAG, "", e);
                    }
                }

            }
        });

        addJavaHandler("refreshToken", new CallBack() {
            @Override
            public void onCallBack(String result, String funcName) {
                refreshToken(result);
            }
        });

        addJavaHandler("accountVerify", new CallBack() {
            @Override
            public void onCallBack(String result, String funcName) {
                doAccountVerifyResult(result);
            }
        });

        // Registered last, so the list it reports includes itself. With no subclass additions it
        // reads "[operationBeforeFinish, finishActivity, openNewLink, refreshToken, accountVerify,
        // queryAllJavaHandler]".
        addJavaHandler("queryAllJavaHandler", new CallBack() {
            @Override
            public void onCallBack(String result, String funcName) {
                if (null!=mJsHanderList&&mJsHanderList.size()>0){
                    // Replies by calling the page handler whose name matches the one this call
                    // came in with, passing the list as plain text.
                    callJs(funcName,null,mJsHanderList.toString());
                }
            }
        });
    }

    /**
     * Shows a dialog reached only through CommonWebClient.onReceivedSslError. Besides the handler
     * step, the exit button and cancelling the dialog also finish the activity.
     */
    private void onReceivedSslError(SslErrorHandler handler,WebView view){
        AccountAlertDialog dialog = new AccountAlertDialog(BaseWebActivity.this);
        dialog.setTitle(getResources().getString(
                R.string.accountsdk_vivo_account_web_ssl_error_title));
        dialog.setMessage(getResources().getString(
                R.string.accountsdk_vivo_account_web_ssl_error_content));

        dialog.setPositiveButton(
                getResources().getString(
                        R.string.accountsdk_vivo_account_web_ssl_error_continue),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        VPLog.d(TAG, "PositiveButton");

                        handleSSLErrorCancel(handler,view);
                        dialog.dismiss();
                    }
                });

        dialog.setNegativeButton(
                getResources().getString(
                        R.string.accountsdk_vivo_account_web_ssl_error_exit),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        VPLog.d(TAG, "NegativeButton");
                        handleSSLErrorCancel(handler,view);
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                VPLog.d(TAG, "onCancel");
                handleSSLErrorCancel(handler,view);
                finish();
            }
        });
        dialog.show();
    }

    private void handleSSLErrorCancel(SslErrorHandler handler,WebView view){
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first, and falls back to the default back
        // behavior only when there is no page to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
