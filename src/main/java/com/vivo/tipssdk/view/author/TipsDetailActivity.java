/*
 * Shows a tips detail page or an embedded tips list page inside a CommonWebView. The static start
 * methods turn a deep link's jumpType, id and fromFlag into intent extras. onCreate sets up a
 * full-screen window and builds the WebView. For detail types it posts a LoadTask to the shared
 * worker thread; the task POSTs to the banner info endpoint and hands the parsed WebDetail back
 * through MainHandler to onH5ResponseInfo, which loads the returned page. Otherwise it loads the
 * list URL from getUrl directly. loadContent and the TipsWebViewClient callbacks move the screen
 * between loading, success and failed states through switchViewStatus, while the tasks and handler
 * hold the activity only weakly.
 */
package com.vivo.tipssdk.view.author;

import app.imageloader.IntentUtils;
import app.imageloader.LibUtil;
import app.imageloader.ReflectUtil;
import app.imageloader.ViewUtils;
import app.imageloader.DeviceUtils;
import app.imageloader.AppInfoUtils;
import app.imageloader.ExperienceIntentUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vivo.tipssdk.data.WorkerThreadManager;

import app.logging.SystemCompatUtils;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.tipssdk.R;
import com.vivo.tipssdk.TipsSdk;
import com.vivo.tipssdk.data.bean.IntentInfo;
import com.vivo.tipssdk.data.bean.Result2;
import com.vivo.tipssdk.data.bean.WebDetail;
import com.vivo.tipssdk.view.widget.LoadingView;
import com.vivo.tipssdk.view.widget.NetworkExceptionView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util2.AppUtils;

import app.tips.TipsResponseParser;

public class TipsDetailActivity extends BaseActivity {

    private static final String TAG = "TipsDetailActivity";
    /**
     * These four keys serve both as query parameter names in the deep link read by start(Context,
     * Uri, boolean) and as intent extra names read back in onCreate.
     */
    private static final String JUMP_TYPE_KEY = "jumpType";
    private static final String DETAILS_ID_KEY = "id";
    private static final String FROM_FLAG_KEY = "fromFlag";
    private static final String BACK_TO_HOME_KEY = "backToHome";
    /**
     * Scroll distance in pixels over which the title bar fades in. At scrollY 400 the title alpha
     * is 0.5, and from 800 on it is fully opaque.
     */
    private static final float HEAD_PIC_HEIGHT = 800.0f;
    /**
     * Host suffixes the WebView may navigate to, filled in the static block;
     * shouldOverrideUrlLoading blocks any other host.
     */
    private static final Set<String> ALLOW_URLS = new HashSet<>();

    private CommonWebView mWebView;
    private JsInterface mJsInterface;
    private TipsWebViewClient mWebViewClient;
    private LoadingView mLoadingView;
    private NetworkExceptionView mExceptionView;
    /**
     * mId, mType and mFromFlag are set from intent extras in onCreate, then read on the worker
     * thread by LoadTask when it builds the detail request.
     */
    private String mId;
    private int mType;
    private String mFromFlag;
    private RelativeLayout mWrapContent;
    private FrameLayout mContentContainer;
    /**
     * Holds one of the LOAD_TYPE_* values written by switchViewStatus; the scroll listener fades
     * the title only while this is LOAD_TYPE_SUCCESS.
     */
    private int mState;
    /**
     * Set once a main-frame load error has been handled, so processLoadError switches to the
     * failed view only once per load. While it is set, onPageCommitVisible does not reveal content
     * and adapterSystemUI keeps the navigation bar white. It is cleared by
     * switchViewStatus(LOAD_TYPE_LOADING) and by back navigation in onKeyDown.
     */
    private boolean mLoadError;
    private RelativeLayout mCoverTitleView;
    private RelativeLayout mTitleView;
    private ImageView mCoverBack;
    /**
     * Captured from the configuration in initView. It selects the force-dark setting, the
     * navigation bar color, and which night-mode function MainHandler evaluates.
     */
    private boolean mUnderNightMode;

    private static final int MSG_WHAT_NIGHT_MODE_JS_FILE_READ_COMPLETE = 1;

    private static final int LOAD_H5_DETAIL_INFO = 1001;

    /**
     * The two runnables are kept and reused so removeTask can drop a pending copy before each
     * re-post, and so onDestroy can cancel them.
     */
    private LoadTask mLoadDetailRunnable;

    private LoadTask mReadJsFileRunnable;

    /**
     * Bound to the main looper so worker results are applied on the UI thread; onDestroy sets it
     * to null, and LoadTask checks for null before posting.
     */
    private MainHandler mMainHandler = new MainHandler(this, Looper.getMainLooper());

    private static final String LOAD_WEB_H5_DETAIL_TAG = "TipsDetailActivity_H5_DETAIL";

    /**
     * Internal mType values. start maps deep-link jumpType "8", "7" and "9" onto these; any other
     * mType, including the default -1, means the list page.
     */
    private static final int TYPE_H5 = 5;
    public static final int TYPE_RICH_TEXT = 6;
    private static final int TYPE_H5_TEMPLATE = 8;

    private static final int NIGHT_MODE_TYPE = 1;
    private static final int LOAD_DETAIL_TYPE = 2;

    /**
     * View states for switchViewStatus, also stored in mState.
     */
    private static final int LOAD_TYPE_LOADING = 1;

    private static final int LOAD_TYPE_SUCCESS = 2;

    private static final int LOAD_TYPE_FAILED = 3;

    /**
     * Work item for the WorkerThreadManager thread. It reads the night-mode script or fetches
     * detail info, then posts the result to MainHandler, so all view changes happen on the main
     * thread. The weak reference keeps a queued task from holding a finished activity.
     */
    public static final class LoadTask implements Runnable {
        public final WeakReference<TipsDetailActivity> mActivity;
        public final int mLoadType;

        public LoadTask(TipsDetailActivity activity, int loadType) {
            mActivity = new WeakReference<>(activity);
            mLoadType = loadType;
        }

        @Override
        public final void run() {
            TipsDetailActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (mLoadType) {
                case NIGHT_MODE_TYPE:
                    // Read the night mode script from the raw resources
                    String jsScript = "";
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        InputStream stream = resources.openRawResource(R.raw.night_mode_js);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                        // readLine strips line endings, so each line is re-terminated with a
                        // newline to keep the script's line structure intact.
                        StringBuilder builder = new StringBuilder();
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                builder.append(line);
                                builder.append("\n");
                            }
                            jsScript = builder.toString();
                        } catch (IOException e) {
                            SystemCompatUtils.errorLog("UIUtil", "e = " + e);
                        } finally {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                SystemCompatUtils.errorLog("UIUtil", "e = " + e.getMessage());
                            }
                        }
                    }
                    MainHandler handler = activity.mMainHandler;
                    // Nothing is posted for an empty script, or once onDestroy has cleared the
                    // handler.
                    if (!TextUtils.isEmpty(jsScript) && handler != null) {
                        Message.obtain(handler, MSG_WHAT_NIGHT_MODE_JS_FILE_READ_COMPLETE, jsScript).sendToTarget();
                    }
                    break;
                case LOAD_DETAIL_TYPE:
                    // Blocks this worker thread for the whole network round trip. loadDetailInfo
                    // reports every failure inside Result2 rather than throwing, so a result is
                    // always available to post.
                    Result2<WebDetail> result2 = activity.loadDetailInfo(activity, activity.mId,
                            activity.mType, activity.mFromFlag);
                    MainHandler mainHandler = activity.mMainHandler;
                    if (mainHandler != null) {
                        Message.obtain(mainHandler, LOAD_H5_DETAIL_INFO, result2).sendToTarget();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the main looper. Messages that arrive after the activity has been collected are
     * dropped.
     */
    public static final class MainHandler extends Handler {
        public final WeakReference<TipsDetailActivity> activityRef;

        public MainHandler(TipsDetailActivity reference, Looper looper) {
            super(looper);
            activityRef = new WeakReference<>(reference);
        }

        @Override
        public final void handleMessage(final Message message) {
            TipsDetailActivity activity = activityRef.get();
            if (message == null || activity == null) {
                return;
            }
            switch (message.what) {
                case MSG_WHAT_NIGHT_MODE_JS_FILE_READ_COMPLETE:
                    String jsScript = (String) message.obj;
                    CommonWebView webView = new WeakReference<>(activity.mWebView).get();
                    boolean underNightMode = activity.mUnderNightMode;
                    if (webView != null && jsScript != null) {
                        try {
                            // The script is first loaded as a javascript: URL, and then the open
                            // or close function is evaluated according to mUnderNightMode; a
                            // failure in either step is only logged.
                            webView.loadUrl("javascript:".concat(jsScript));
                            webView.evaluateJavascript(underNightMode ? "javascript:openVivoNightMode()"
                                    : "javascript:closeVivoNightMode()", null);
                        } catch (Exception e) {
                            SystemCompatUtils.errorLogException("UIUtil", "applyWebViewNightMode: ", e);
                        }
                    }
                    break;
                case LOAD_H5_DETAIL_INFO:
                    // message.obj is the Result2 that LoadTask posted with this code, so the
                    // unchecked cast matches the sender.
                    activity.onH5ResponseInfo((Result2<WebDetail>) message.obj);
                    break;
                default:
                    break;
            }
        }
    }

    static {
        // The leading dot means subdomains such as tips.vendor.example pass the endsWith check,
        // while the bare host vendor.example does not.
        ALLOW_URLS.add(".vendor.example");
    }

    /**
     * Night mode is read first because setupWebView, through initWebView, and the closing
     * adapterSystemUI call both depend on mUnderNightMode. Both back buttons simply finish. The
     * refresh listener re-runs whichever load onCreate chose, and it reads mType at click time,
     * after onCreate has set it.
     */
    private void initView() {
        boolean nightMode = false;
        try {
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                nightMode = true;
            }
        } catch (Exception e) {
            SystemCompatUtils.errorLogException("UIUtil", "getNightMode: ex", e);
        }
        mUnderNightMode = nightMode;
        SystemCompatUtils.debugLog(TAG, "initView: mUnderNightMode " + mUnderNightMode);
        mWrapContent = findViewById(R.id.wrap_content);
        mContentContainer = findViewById(R.id.author_homepage_fl_content_container);
        mExceptionView = findViewById(R.id.exception_view);
        mLoadingView = findViewById(R.id.loading_view);
        mTitleView = findViewById(R.id.wrap_web_title_view);
        mCoverTitleView = findViewById(R.id.cover_title_view);
        mCoverBack = findViewById(R.id.cover_title_back);
        ReflectUtil.setViewNightMode(mCoverBack);
        mCoverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        ImageView titleBack = findViewById(R.id.title_back);
        ReflectUtil.setViewNightMode(titleBack);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        mExceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (isH5Detail()) {
                    loadH5DetailData();
                } else {
                    switchViewStatus(LOAD_TYPE_LOADING);
                    loadContent(getUrl());
                }
            }
        });
        setupWebView();
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                int currentVisibility = decorView.getSystemUiVisibility();
                // The new flag is ORed with the current flags so that the fullscreen layout flags
                // set in onCreate are kept while dark status bar icons are requested.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | currentVisibility);
            }
        }
        adapterSystemUI();
    }

    /**
     * Uses a white navigation bar unless night mode is on and no load error is pending. For
     * example, night mode with a failed load still gives white; only night mode with a good or
     * in-progress load uses tips_sdk_night_mode_nav_color.
     */
    private void adapterSystemUI() {
        if (!mUnderNightMode || getResources() == null || mLoadError) {
            Window window = getWindow();
            if (window != null) {
                window.setNavigationBarColor(Color.WHITE);
            }
        } else {
            int navColor = getResources().getColor(R.color.tips_sdk_night_mode_nav_color);
            Window window = getWindow();
            if (window != null) {
                window.setNavigationBarColor(navColor);
            }
        }
    }

    private void setupTitle() {
    }

    private void setupWebView() {
        releaseAndBuildWebView();
    }

    /**
     * Called at startup and again after a renderer crash. Any existing WebView is detached from
     * the container, stopped, stripped of its clients and destroyed before a new one is built. The
     * new view is not added to the container here; addWebView attaches it once a page becomes
     * visible. If mContentContainer is null nothing happens, and if construction throws, mWebView
     * stays null and loadContent then loads nothing.
     */
    private void releaseAndBuildWebView() {
        if (mContentContainer == null) {
            return;
        }
        if (mWebView != null) {
            mContentContainer.removeView(mWebView);
            mWebView.clearCache(true);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        Context appContext = TipsSdk.getInstance().getAppContext();
        if (mWebView == null) {
            try {
                if (SystemCompatUtils.logLevel >= 4) {
                    Log.w("_V_lib_tips_".concat(TAG), "create credential protected context.");
                }
                // Looked up by reflection so the call also works where the method is missing
                appContext = (Context) Context.class.getMethod("createCredentialProtectedStorageContext")
                        .invoke(TipsSdk.getInstance().getAppContext());
            } catch (Exception e) {
                // On failure appContext keeps the plain application context fetched above.
                if (SystemCompatUtils.logLevel >= 4) {
                    Log.w("_V_lib_tips_".concat(TAG), "create credential protected context error.");
                }
            }
            try {
                // The WebView is built on the application context, or its credential-protected
                // variant, not on the activity.
                mWebView = new CommonWebView(appContext);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
                mWebView.setNestedScrollingEnabled(false);
                mWebView.setBackgroundColor(Color.TRANSPARENT);
                initWebView(mWebView);
            } catch (Throwable t) {
                SystemCompatUtils.errorLogThrowable(TAG, t);
            }
        }
    }

    /**
     * Wires the scroll-driven title fade, font scaling, the web and chrome clients, storage and
     * JavaScript settings, the "request" bridge and force dark into a newly built WebView.
     */
    private void initWebView(CommonWebView webView) {
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (TipsDetailActivity.this.mState == LOAD_TYPE_SUCCESS &&
                        (mType == TYPE_H5 || mType == TYPE_H5_TEMPLATE)) {
                    // Worked example: at scrollY 200 the title alpha is 0.25 and the cover back
                    // button alpha is 0.75, so one fades in as the other fades out.
                    final float alpha = Math.min((float) scrollY / HEAD_PIC_HEIGHT, 1f);
                    if (mTitleView != null) {
                        mTitleView.setAlpha(alpha);
                    }
                    if (mCoverBack != null) {
                        mCoverBack.setAlpha(1 - alpha);
                    }
                }
            }
        });
        TipsWebViewClient tipsWebViewClient = new TipsWebViewClient(this, webView, webView);
        mWebViewClient = tipsWebViewClient;
        float curFontScale = getResources().getConfiguration().fontScale;
        // Font level is the 1-based index of the first scale step the system font scale fits into
        float[] fontScales = app.text.AppUtils.getFontScales();
        // Stays 3 when the system scale is above every step, and the ratio is then read from the
        // third entry. The 0.001 tolerance lets a scale equal to a step match it despite float
        // rounding, so a scale equal to fontScales[1] stops the loop at i = 1 and gives level 2.
        int curFontLevel = 3;
        for (int i = 0; i < fontScales.length; i++) {
            if (curFontScale < fontScales[i] + 0.001F) {
                curFontLevel = i + 1;
                break;
            }
        }
        SystemCompatUtils.debugLog("FontSizeUtils", "curFontLevel = " + curFontLevel);
        float appFontScaleRatio = app.text.AppUtils.getFontScales()[curFontLevel - 1];
        SystemCompatUtils.debugLog(TAG, "appFontScaleRatio = " + appFontScaleRatio);
        // The 1.88 maximum matches the maxFontScaleRatio=1.88 query parameter that getUrl and
        // onH5ResponseInfo append, so the two need to change together.
        tipsWebViewClient.setFontMultiple(true, appFontScaleRatio, 1.88F);
        webView.setWebViewClient(tipsWebViewClient);
        webView.setWebChromeClient(new TipsWebChromeClient(this));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setClickable(true);
        webView.setScrollContainer(false);
        webView.setDrawingCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        mJsInterface = new JsInterface(this);
        // Pages reach mJsInterface under the JavaScript name "request"; onPageCommitVisible reads
        // its title name for the list page.
        webView.addJavascriptInterface(mJsInterface, "request");
        // Remote WebView debugging is on whenever LibUtil.baseUrl is anything other than the exact
        // production host string.
        WebView.setWebContentsDebuggingEnabled(!TextUtils.
                equals("https://tips.vendor.example", LibUtil.baseUrl));
        if (mUnderNightMode) {
            ReflectUtil.setForceDark(webSettings, 2);
        } else {
            ReflectUtil.setForceDark(webSettings, 0);
        }
    }

    /**
     * Runs on the worker thread. It builds a form body from the common device params plus id,
     * type, optional fromFlag, appInfo and metaDataInfo, POSTs it to baseUrl +
     * /v5/tips/getBannerInfoByType, and on HTTP 200 parses the body with TipsResponseParser. Every
     * failure path (exception, non-200, empty body, parser error) returns a failed Result2 instead
     * of throwing.
     */
    private Result2<WebDetail> loadDetailInfo(Context context, String id,
                                              int clickType, String fromFlag) {
        AppInfoUtils.loadAppPackages();
        HashMap<String, String> params = DeviceUtils.getCommonParams(context);
        params.put("id", id);
        params.put("type", String.valueOf(clickType));
        try {
            // fromFlag is sent only when it parses to an integer of 0 or more. The default "-1" is
            // left out, "3" is sent, and "abc" is logged and left out.
            if (!TextUtils.isEmpty(fromFlag) && Integer.parseInt(fromFlag) > -1) {
                params.put("fromFlag", fromFlag);
            }
        } catch (NumberFormatException e) {
            SystemCompatUtils.errorLog(TAG, "illegal fromFlag:" + fromFlag);
        }
        params.put("appInfo", AppInfoUtils.buildAppInfo(context));
        params.put("metaDataInfo", AppInfoUtils.buildMetaInfo(context));
        StringBuilder url = new StringBuilder();
        url.append(LibUtil.baseUrl);
        url.append("/v5/tips/getBannerInfoByType");
        String urlStr = url.toString();
        SystemCompatUtils.debugLog("NetDataTransfer", LOAD_WEB_H5_DETAIL_TAG + "_url:" + urlStr);
        Result2<String> responseModel;
        HttpURLConnection connection = null;
        try {
            SystemCompatUtils.debugLog("NetDataTransfer", "origin_params = " + params);
            StringBuffer body = new StringBuffer();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = URLEncoder.encode(entry.getKey(), "utf-8");
                String value = URLEncoder.encode(entry.getValue(), "utf-8");
                body.append(key);
                body.append("=");
                body.append(value);
                body.append("&");
            }
            // Removes the trailing "&". The body is never empty here because id and type are
            // always put into params.
            body.deleteCharAt(body.length() - 1);
            SystemCompatUtils.debugLog("NetDataTransfer", "url = " + body.toString());
            // URLEncoder output is plain ASCII, so the byte count equals the character count used
            // for Content-Length.
            byte[] bytes = body.toString().getBytes();
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(bytes);
            outputStream.close();
            SystemCompatUtils.debugLog("NetDataTransfer", "code = " + connection.getResponseCode());
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = TipsResponseParser.readString(connection.getInputStream());
                responseModel = new Result2<>(0);
                responseModel.value = response;
                responseModel.success = true;
                SystemCompatUtils.debugLog("NetDataTransfer", LOAD_WEB_H5_DETAIL_TAG + "_response = " + response);
            } else {
                // A non-200 status becomes a failure with no body read.
                responseModel = Result2.failure(new IllegalArgumentException("response is empty..."));
            }
        } catch (Exception e) {
            responseModel = Result2.failure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // This default failure is what gets returned when the request succeeded but the body is
        // empty.
        Result2<WebDetail> result = Result2.failure(new IllegalArgumentException("response is empty..."));
        if (responseModel.success) {
            String response = responseModel.value;
            if (!TextUtils.isEmpty(response)) {
                try {
                    result = TipsResponseParser.parseTipsBody(response);
                    if (!result.success) {
                        // Re-throwing the parser's own error sends it through the catch blocks
                        // below, so it gets logged and wrapped like any other failure.
                        throw result.error;
                    }
                } catch (Exception e) {
                    SystemCompatUtils.errorLogException("NetDataTransfer",
                            "error : " + e.getMessage(), e);
                    result = Result2.failure(e);
                } catch (Throwable t) {
                    result = Result2.failure(t);
                }
            }
        } else {
            result = Result2.failure(responseModel.error);
        }
        return result;
    }

    /**
     * Maps jumpType "7" to TYPE_RICH_TEXT (6), "8" to TYPE_H5 (5) and "9" to TYPE_H5_TEMPLATE (8).
     * Any other value, including a missing one, returns false without starting anything. The id,
     * fromFlag and backToHome values are forwarded as raw strings and may be null.
     */
    public static boolean start(final Context context, Uri uri, boolean newTask) {
        int type;
        String idStr = uri.getQueryParameter(DETAILS_ID_KEY);
        String typeStr = uri.getQueryParameter(JUMP_TYPE_KEY);
        String fromFlagStr = uri.getQueryParameter(FROM_FLAG_KEY);
        String backToHomeStr = uri.getQueryParameter(BACK_TO_HOME_KEY);
        if (TextUtils.equals(typeStr, "7")) {
            type = TYPE_RICH_TEXT;
        } else if (TextUtils.equals(typeStr, "8")) {
            type = TYPE_H5;
        } else if (TextUtils.equals(typeStr, "9")) {
            type = TYPE_H5_TEMPLATE;
        } else {
            SystemCompatUtils.infoLog(TAG, "illegal jumpType:" + typeStr);
            return false;
        }
        Intent i = new Intent(context, TipsDetailActivity.class);
        i.putExtra(JUMP_TYPE_KEY, type);
        i.putExtra(DETAILS_ID_KEY, idStr);
        i.putExtra(FROM_FLAG_KEY, fromFlagStr);
        i.putExtra(BACK_TO_HOME_KEY, backToHomeStr);
        // A non-activity context has no task to join, so it always gets FLAG_ACTIVITY_NEW_TASK; an
        // activity gets it only when newTask is true.
        if (!(context instanceof Activity) || newTask) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof Activity) {
            boolean success = true;
            try {
                Activity activity = (Activity) context;
                // Started for a result with request code 0; any exception from the launch is
                // reported as false.
                activity.startActivityForResult(i, 0);
            } catch (Exception e) {
                SystemCompatUtils.errorLog("IntentUtils", e.getMessage());
                success = false;
            }
            return success;
        } else {
            return IntentUtils.tryStartActivity(context, i);
        }
    }

    /**
     * Puts no extras, so onCreate falls back to mType -1 and loads the list page from getUrl.
     */
    public static boolean start(final Context context, boolean newTask) {
        final Intent i = new Intent(context, TipsDetailActivity.class);
        if (newTask) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            SystemCompatUtils.errorLogException(TAG, "start:", e);
        }
        return false;
    }

    /**
     * Returns true only when it actually attaches the WebView. For the two H5 types it removes the
     * BELOW rule from the wrapper so content extends under the overlay title. Comparing against
     * the first child prevents a second addView of a view that already has a parent.
     */
    private boolean addWebView() {
        if (mContentContainer != null) {
            RelativeLayout.LayoutParams paramsWrapContent2 = (RelativeLayout.LayoutParams)
                    mWrapContent.getLayoutParams();
            if (mType == TYPE_H5 || mType == TYPE_H5_TEMPLATE) {
                paramsWrapContent2.removeRule(RelativeLayout.BELOW);
            }
            if (mContentContainer.getChildAt(0) != mWebView) {
                SystemCompatUtils.infoLog(TAG, "addWebView: add view...");
                FrameLayout.LayoutParams paramsWeb = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mContentContainer.addView(mWebView, paramsWeb);
                return true;
            }
        }
        return false;
    }

    /**
     * Detaches the whole content container from its parent and destroys the WebView; mWebView
     * itself is not cleared.
     */
    private void destroyWebView() {
        if (mContentContainer != null) {
            mContentContainer.removeAllViews();
        }
        if (mContentContainer != null) {
            ViewParent viewParent = mContentContainer.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mContentContainer);
            }
            if (mWebView != null) {
                mWebView.clearCache(true);
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.destroy();
            }
        }
    }

    /**
     * Turns WebView page events into the activity's view states, limits navigation to allowed
     * hosts and openapp links, and answers the bridge's account queries as a logged-out user.
     */
    public static final class TipsWebViewClient extends HtmlWebViewClient {

        public final WeakReference<TipsDetailActivity> activityRef;
        /**
         * Set in onPageFinished and reset by loadContent; while true, processLoadError ignores
         * further errors.
         */
        public boolean pageFinished;

        public TipsWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
            super(context, bridge, webView);
            activityRef = new WeakReference<>((TipsDetailActivity) context);
        }

        /**
         * On detail pages the title view is shown fully transparent, so the scroll listener can
         * fade it in, and the cover title appears for the two H5 types. On the list page the title
         * shows only when the JS interface has reported a title name. Java evaluates the log
         * argument before debugLog is called, so addWebView runs whatever the log level.
         */
        @Override
        public void onPageCommitVisible(final WebView view, final String url) {
            super.onPageCommitVisible(view, url);
            SystemCompatUtils.debugLog(TAG, "onPageCommitVisible...");
            TipsDetailActivity activity = activityRef.get();
            if (activity == null || activity.mLoadError) {
                return;
            }
            if (activity.isH5Detail()) {
                if (activity.mTitleView != null) {
                    activity.mTitleView.bringToFront();
                    activity.mTitleView.setAlpha(0f);
                    ViewUtils.setVisibility(View.VISIBLE, activity.mTitleView);
                }
                if (activity.mCoverTitleView != null) {
                    if (activity.mType == TYPE_H5 ||
                            activity.mType == TYPE_H5_TEMPLATE) {
                        ViewUtils.setVisibility(View.VISIBLE, activity.mCoverTitleView);
                    }
                }
            } else {
                ViewUtils.setVisibility(activity.mJsInterface != null &&
                        !TextUtils.isEmpty(activity.mJsInterface.getTitleName()) ?
                        View.VISIBLE : View.GONE, activity.mTitleView);
            }
            activity.switchViewStatus(LOAD_TYPE_SUCCESS);
            SystemCompatUtils.debugLog(TAG, "showPage: webView has not been added: " + activity.addWebView());
        }

        @Override
        public final void onReceivedError(final WebView view, final int errorCode,
                                          final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SystemCompatUtils.errorLog(TAG, "onReceivedError2..." +
                    "errorCode = " + errorCode);
        }

        @Override
        public final void onReceivedError(final WebView view, final WebResourceRequest request,
                                          final WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for sub-resources are ignored; only the main frame can fail the page.
            if (request != null && !request.isForMainFrame()) {
                return;
            }
            // A null error is treated as a generic failure, using Integer.MAX_VALUE as its code.
            int errCode = error != null ? error.getErrorCode() : Integer.MAX_VALUE;
            SystemCompatUtils.errorLog(TAG, "onReceivedError1... " +
                    "errorCode = " + errCode);
            processLoadError(errCode);
        }

        /**
         * Errors are ignored once the page has finished loading, and code -1 is ignored on Android
         * 11 and later. Otherwise the first error of a load sets mLoadError and shows the failed
         * view, and later ones are dropped. For example, an SSL error arrives here with code 1 and
         * fails the load if the page has not finished.
         */
        public final void processLoadError(final int errCode) {
            SystemCompatUtils.errorLog(TAG, "processLoadError: errCode = " + errCode);
            if (pageFinished) {
                return;
            }
            if (errCode == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SystemCompatUtils.errorLog(TAG, "error code = -1");
                return;
            }
            TipsDetailActivity activity = activityRef.get();
            if (activity != null && !activity.mLoadError) {
                activity.mLoadError = true;
                activity.switchViewStatus(LOAD_TYPE_FAILED);
            }
        }

        @Override
        public final void doUpdateVisitedHistory(final WebView view, final String url,
                                                 final boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            TipsDetailActivity activity = activityRef.get();
        }

        /**
         * Returning true tells WebView the app has handled the renderer loss, so the process is
         * not killed. The WebView is rebuilt and the error view shown, and a refresh then loads
         * into the new view.
         */
        @Override
        public final boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            TipsDetailActivity activity = activityRef.get();
            SystemCompatUtils.errorLog(TAG, "onRenderProcessGone...");
            if (activity == null) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null) {
                if (detail.didCrash()) {
                    SystemCompatUtils.verboseLog(TAG, "Renderer was killed");
                }
            }
            activity.releaseAndBuildWebView();
            activity.onDetailPageLoadError();
            return true;
        }

        @Override
        public final void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                             final SslError error) {
            SystemCompatUtils.errorLog(TAG, "onReceivedSslError...");
            if (handler != null) {
                // The SSL load is cancelled rather than allowed to proceed, and it is then
                // reported as a load error with code 1.
                handler.cancel();
            }
            processLoadError(1);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            SystemCompatUtils.debugLog(TAG, "onPageFinished...");
            pageFinished = true;
        }

        /**
         * Links starting with "openapp" go to openApp. Hosts ending in an ALLOW_URLS suffix load
         * in place (false), and everything else is blocked (true). An openapp link that arrives
         * after the activity is gone falls through to new URL, which throws for the unknown
         * scheme, so it is also blocked.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("openapp")) {
                    TipsDetailActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.openApp(Uri.parse(url));
                        return true;
                    }
                }
                URL url1 = new URL(url);
                for (String allowUrl : ALLOW_URLS) {
                    if (url1.getHost().endsWith(allowUrl)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                SystemCompatUtils.errorLogException(TAG, "shouldOverrideUrlLoading: ", e);
            }
            SystemCompatUtils.debugLog(TAG, "shouldOverrideUrlLoading: abort visit...");
            return true;
        }

        /**
         * The bridge is told no user is logged in, and every identity or cookie value it asks for
         * is null.
         */
        @Override
        public final boolean isLogin() {
            return false;
        }

        @Override
        public final String getUserName() {
            return null;
        }

        @Override
        public final String getUfsid() {
            return null;
        }

        @Override
        public final String getToken() {
            return null;
        }

        @Override
        public final String getImei() {
            return null;
        }

        @Override
        public final String getOpenId() {
            return null;
        }

        @Override
        public final String getValueForCookies(final HashMap<String, String> dataMapInfo) {
            return null;
        }

    }

    /**
     * Forwards page load progress to the loading view.
     */
    public static final class TipsWebChromeClient extends HtmlWebChromeClient {
        public final WeakReference<TipsDetailActivity> activityRef;

        public TipsWebChromeClient(Context context) {
            super(context);
            activityRef = new WeakReference<>((TipsDetailActivity) context);
        }

        @Override
        public final void onProgressChanged(final WebView view, final int newProgress) {
            if (activityRef != null) {
                TipsDetailActivity activity = (TipsDetailActivity) activityRef.get();
                if (activity != null) {
                    activity.mLoadingView.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Packs the five launch fields read by openApp into an IntentInfo for ExperienceIntentUtils.
     */
    private IntentInfo getIntentInfo(String action, String category, String jumpPackage,
                                     String jumpPage, String intentExtra) {
        IntentInfo intentInfo = new IntentInfo();
        intentInfo.setAction(action);
        intentInfo.setCategory(category);
        intentInfo.setPackageName(jumpPackage);
        intentInfo.setComponentName(jumpPage);
        intentInfo.setIntentUri(intentExtra);
        return intentInfo;
    }

    private void openApp(Uri uri) {
        try {
            String action = uri.getQueryParameter("intentAction");
            String category = uri.getQueryParameter("intentCategory");
            String jumpPackage = uri.getQueryParameter("jumpPackage");
            String jumpPage = uri.getQueryParameter("jumpPage");
            String jumpType = uri.getQueryParameter("jumpType");
            String intentExtra = uri.getQueryParameter("intentExtra");
            // The parsed intentExtra is replaced by a raw scan of the whole link when it is
            // missing or empty, ends with "intentExtra=", or the query does not end with "end".
            // The scan splits on "&" and takes the text after the 12-character "intentExtra="
            // prefix, skipping pieces that have nothing after it. That raw text is not
            // percent-decoded, so "intentExtra=%41" yields "%41" where getQueryParameter would
            // give "A".
            if (intentExtra == null || intentExtra.equals("") || intentExtra.endsWith("intentExtra=") ||
                    (uri.getQuery() != null && !uri.getQuery().endsWith("end"))) {
                String[] splitTemp = uri.toString().split("&");
                if (splitTemp.length > 0) {
                    for (String temp : splitTemp) {
                        if (temp != null && temp.startsWith("intentExtra=") && temp.length() > 12) {
                            intentExtra = temp.substring(12, temp.length());
                            break;
                        }
                    }
                }
            }
            SystemCompatUtils.verboseLog(TAG, "action:" + action + ";pkg:" + jumpPackage
                    + ";cls:" + jumpPage + ";extra:" + intentExtra + ";type:" + jumpType);
            IntentInfo intentInfo = getIntentInfo(action, category,
                    jumpPackage, jumpPage, intentExtra);
            // The launch uses the SDK's application context; a failed launch shows a toast, while
            // an exception is only logged.
            boolean success = ExperienceIntentUtils.launchIntent(TipsSdk.getInstance().getAppContext(),
                    intentInfo, jumpType);
            if (!success) {
                Toast.makeText(this, R.string.tips_sdk_jump_error_toast, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            SystemCompatUtils.errorLogThrowable(TAG, e);
        }
    }

    /**
     * Picks the list page for LibUtil.netEnv, then appends deviceType (from a system property,
     * falling back to "phone"), isiqoo and romVersion. It adds device=2 on pads and always ends
     * with the font scaling parameters, so a pad URL ends in
     * "&device=2&maxFontScaleRatio=1.88&fontMultiple=true".
     */
    private String getUrl() {
        String url;
        switch (LibUtil.netEnv) {
            case ENV_PRE:
                url = "https://tipsstatic-pre.vendor.example/tipsstatic/embed-list.html";
                break;
            case ENV_TEST:
                url = "https://tipsstatic-test.vendor.example/tipsstatic/embed-list.html";
                break;
            default:
                url = "https://tipsstatic.vendor.example/tipsstatic/embed-list.html";
                break;
        }
        StringBuilder urlSb = new StringBuilder(url);
        String deviceType = (String) ReflectUtil.getSystemPropertyOr("phone", "ro.vivo.device.type");
        deviceType = !TextUtils.isEmpty(deviceType) ? deviceType : "phone";
        urlSb.append("?").append("deviceType=");
        urlSb.append(deviceType);
        urlSb.append("&isiqoo=").append(DeviceUtils.isIqoo()).append("&romVersion=")
                .append(DeviceUtils.getRomVersion());
        url = urlSb.toString();
        if (DeviceUtils.isPad()) {
            url = url + "&device=2";
        }
        url = url + "&maxFontScaleRatio=1.88&fontMultiple=true";
        SystemCompatUtils.debugLog(TAG, "res = " + url);
        return url;
    }

    private void loadContent(String url) {
        // Entering the loading state clears mLoadError, and pageFinished is reset below, so errors
        // for the new load are reported again.
        switchViewStatus(LOAD_TYPE_LOADING);
        if (mWebViewClient != null) mWebViewClient.pageFinished = false;
        if (mWebView != null) mWebView.loadUrl(url);
    }

    /**
     * Shows exactly one of the content, loading and exception views. The failed state sets
     * exception type 2 when the network is available and 1 when it is not, then raises and shows
     * the title view. An unknown type returns before adapterSystemUI, leaving everything
     * unchanged.
     */
    private void switchViewStatus(final int type) {
        switch (type) {
            case LOAD_TYPE_LOADING:
                mLoadError = false;
                mState = LOAD_TYPE_LOADING;
                ViewUtils.setVisibility(View.GONE, mContentContainer);
                ViewUtils.setVisibility(View.VISIBLE, mLoadingView);
                ViewUtils.setVisibility(View.GONE, mExceptionView);
                break;
            case LOAD_TYPE_SUCCESS:
                mState = LOAD_TYPE_SUCCESS;
                ViewUtils.setVisibility(View.VISIBLE, mContentContainer);
                ViewUtils.setVisibility(View.GONE, mLoadingView);
                ViewUtils.setVisibility(View.GONE, mExceptionView);
                break;
            case LOAD_TYPE_FAILED:
                mState = LOAD_TYPE_FAILED;
                ViewUtils.setVisibility(View.GONE, mContentContainer);
                ViewUtils.setVisibility(View.GONE, mLoadingView);
                ViewUtils.setVisibility(View.VISIBLE, mExceptionView);
                int exceptionType;
                if (mExceptionView != null) {
                    if (AppUtils.isNetworkAvailable(this)) {
                        exceptionType = 2;
                    } else {
                        exceptionType = 1;
                    }
                    mExceptionView.setExceptionType(exceptionType);
                }
                if (mTitleView != null) {
                    mTitleView.bringToFront();
                    ViewUtils.setVisibility(View.VISIBLE, mTitleView);
                }
                break;
            default:
                return;
        }
        adapterSystemUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full screen layout with a transparent status bar
        try {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            SystemCompatUtils.errorLogException("SystemUiUtil", "fitFullScreen: ", e);
        }
        // Phones are locked to portrait; pads keep their orientation.
        if (!DeviceUtils.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initView();
        Intent intent = getIntent();
        // Missing extras default to "-1" and -1, and mType -1 selects the list page.
        mId = IntentUtils.getExtra(intent, DETAILS_ID_KEY, "-1");
        mType = IntentUtils.getExtra(intent, JUMP_TYPE_KEY, -1);
        mFromFlag = IntentUtils.getExtra(intent, FROM_FLAG_KEY, "-1");
        SystemCompatUtils.debugLog(TAG, "mId:" + mId + ", mType:" + mType
                + ", mFromFlag:" + mFromFlag);
        if (isH5Detail()) {
            loadH5DetailData();
        } else {
            loadContent(getUrl());
        }
    }

    /**
     * The three detail types fetch their page URL from the server first; any other type loads the
     * list page directly.
     */
    private boolean isH5Detail() {
        return mType == TYPE_H5 || mType == TYPE_RICH_TEXT || mType == TYPE_H5_TEMPLATE;
    }

    /**
     * Removing the pending task before posting means repeated refresh taps queue it at most once.
     * This method does not switch to the loading view itself; the screen changes only when
     * onH5ResponseInfo runs. If the worker thread has exited, nothing is posted.
     */
    private void loadH5DetailData() {
        if (mLoadDetailRunnable == null) {
            mLoadDetailRunnable = new LoadTask(this, LOAD_DETAIL_TYPE);
        }
        WorkerThreadManager.getInstance().removeTask(mLoadDetailRunnable);
        WorkerThreadManager workerThread = WorkerThreadManager.getInstance();
        if (workerThread.hasExited) {
            SystemCompatUtils.errorLog("WorkerThread", "post: thread has exit");
        } else {
            workerThread.handler.post(mLoadDetailRunnable);
        }
    }

    /**
     * A null or failed result, or one without a jump URL, shows the failed view. Otherwise
     * "isSdk=true" is appended with "?" or "&" as needed, followed by the font parameters, so
     * "page.html?x=1" becomes "page.html?x=1&isSdk=true&maxFontScaleRatio=1.88&fontMultiple=true".
     */
    private void onH5ResponseInfo(Result2<WebDetail> result2) {
        if (result2 == null) {
            switchViewStatus(LOAD_TYPE_FAILED);
            return;
        }
        final WebDetail webDetail = result2.value;
        if (webDetail == null || !result2.success ||
                TextUtils.isEmpty(webDetail.getJumpH5Url())) {
            switchViewStatus(LOAD_TYPE_FAILED);
        } else {
            String jumpUrl = webDetail.getJumpH5Url();
            StringBuilder builder = new StringBuilder(jumpUrl);
            String symbol = "?";
            if (jumpUrl.contains(symbol)) {
                symbol = "&";
            }
            builder.append(symbol).append("isSdk=true");
            jumpUrl = builder.toString();
            jumpUrl = jumpUrl + "&maxFontScaleRatio=1.88&fontMultiple=true";
            loadContent(jumpUrl);
            SystemCompatUtils.debugLog(TAG, "jumpH5Url:" + jumpUrl);
        }
    }

    /**
     * Back first walks the WebView's history and clears mLoadError so the previous page can be
     * shown again; the activity's own back handling runs only when there is no history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SystemCompatUtils.infoLog(TAG, "onKeyDown: ...");
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            SystemCompatUtils.infoLog(TAG, "onKeyDown: webView back...");
            mLoadError = false;
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the exception view's animated icon when the screen is hidden; a failed cast or missing
     * drawable is silently ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mExceptionView != null) {
            try {
                if (DeviceUtils.supportsAnimatedDrawable()) {
                    if (mExceptionView.iconView != null) {
                        AnimatedVectorDrawable animationDrawable = (AnimatedVectorDrawable)
                                mExceptionView.iconView.getDrawable();
                        animationDrawable.stop();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The WebView is destroyed first, then pending worker tasks are removed, and finally the
     * handler's messages are cleared and the handler set to null. A LoadTask still running then
     * finds no handler and posts nothing.
     */
    @Override
    public void onDestroy() {
        destroyWebView();
        WorkerThreadManager.getInstance().removeTask(mReadJsFileRunnable);
        WorkerThreadManager.getInstance().removeTask(mLoadDetailRunnable);
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        super.onDestroy();
    }

    /**
     * Unlike processLoadError, this sets the failed state unconditionally, without checking
     * pageFinished or whether an error was already handled.
     */
    public void onDetailPageLoadError() {
        SystemCompatUtils.errorLog(TAG, "onDetailPageLoadError...");
        mLoadError = true;
        switchViewStatus(LOAD_TYPE_FAILED);
    }

    /**
     * In night mode only, it reposts the script-reading LoadTask; MainHandler applies the script
     * once it has been read.
     */
    private void adapterNightMode() {
        if (mUnderNightMode) {
            if (mReadJsFileRunnable == null) {
                mReadJsFileRunnable = new LoadTask(this, NIGHT_MODE_TYPE);
            }
            WorkerThreadManager.getInstance().removeTask(mReadJsFileRunnable);
            WorkerThreadManager workerThread = WorkerThreadManager.getInstance();
            if (workerThread.hasExited) {
                SystemCompatUtils.errorLog("WorkerThread", "post: thread has exit");
            } else {
                workerThread.handler.post(mReadJsFileRunnable);
            }
        }
    }

    /**
     * Always starts the detail activity in a new task and with no extras, so the list page is
     * shown.
     */
    public static boolean start(Context context) {
        return start(context, true);
    }
}
