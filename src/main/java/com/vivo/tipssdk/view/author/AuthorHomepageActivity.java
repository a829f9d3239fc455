/*
 * Shows one remote web page inside a WebView and switches between a loading view, the content
 * container and a network-exception view as the page loads or fails. onCreate sets up the
 * full-screen window, builds the web view through releaseAndBuildWebView and starts loadContent.
 * The page and chrome clients hold the activity weakly and report progress, visibility and errors
 * back to it. The page client lets the WebView follow links only to hosts ending in an allowed
 * suffix. In night mode, a raw script is read on a worker thread and handed to MainHandler on the
 * main looper, which injects it into the web view. The shared mLoadError flag stops a later
 * success callback from hiding a failure until a retry or back navigation clears it.
 */
package com.vivo.tipssdk.view.author;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.tipssdk.R;
import com.vivo.tipssdk.TipsSdk;
import app.imageloader.LibUtil;
import app.util2.AppUtils;
import com.vivo.tipssdk.utils.LogUtil2;
import com.vivo.tipssdk.utils.StatusBarUtil;
import com.vivo.tipssdk.utils.AppUtil;
import app.imageloader.DeviceUtils;
import com.vivo.tipssdk.data.WorkerThreadManager;
import com.vivo.tipssdk.view.widget.ExtendWebView;
import com.vivo.tipssdk.view.widget.LoadingView;
import com.vivo.tipssdk.view.widget.NetworkExceptionView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class AuthorHomepageActivity extends BaseActivity {
    private static final String TAG = "AuthorHomepageActivity";
    /**
     * Host suffixes that shouldOverrideUrlLoading lets the WebView load itself; a link to any
     * other host is blocked.
     */
    private static final Set<String> ALLOW_URLS = new HashSet<>();
    /**
     * Message code that carries the night-mode script text from the worker thread to MainHandler.
     */
    private static final int MSG_WHAT_NIGHT_MODE_JS_FILE_READ_COMPLETE = 1;
    /**
     * View states for switchViewStatus; any other value makes it return without touching the views
     * or the system bars.
     */
    private static final int LOAD_TYPE_LOADING = 1;
    private static final int LOAD_TYPE_SUCCESS = 2;
    private static final int LOAD_TYPE_FAILED = 3;

    static {
        ALLOW_URLS.add(".sdkvendor.example");
    }

    /**
     * Bound to the main looper so the script is injected on the UI thread, where the WebView may
     * be used; it holds the activity only weakly.
     */
    private final MainHandler mHandler = new MainHandler(this, Looper.getMainLooper());
    /**
     * Runs on the worker thread and posts only non-empty content, so an empty or unreadable file
     * means nothing is injected. One shared instance is kept so removeTask can find and cancel it.
     */
    private final Runnable mReadJsFileTask = new Runnable() {
        @Override
        public final void run() {
            String content = AppUtil.readRawFile(AuthorHomepageActivity.this, R.raw.night_mode_js);
            if (!TextUtils.isEmpty(content)) {
                Message.obtain(mHandler, MSG_WHAT_NIGHT_MODE_JS_FILE_READ_COMPLETE, content).sendToTarget();
            }
        }
    };

    private ExtendWebView mWebView;
    private LoadingView mLoadingView;
    private RelativeLayout mTitleView;
    private NetworkExceptionView mExceptionView;
    private FrameLayout mContentContainer;

    private boolean mUnderNightMode;
    /**
     * Set when a main-frame load fails and cleared when a load starts or on back navigation; while
     * set, showPage does nothing and the night navigation-bar color is not used.
     */
    private boolean mLoadError;
    private JsInterface mJsInterface;

    /**
     * NEW_TASK lets callers start this from a non-activity context such as the application
     * context; a failed startActivity is logged and reported as false instead of thrown.
     */
    public static boolean start(Context context) {
        Intent intent = new Intent(context, AuthorHomepageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil2.info(TAG, "start:", e);
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_homepage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and orientation are applied before super.onCreate, where BaseActivity sets
        // the content view.
        fitFullScreen();
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!DeviceUtils.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // initView needs the layout set by super.onCreate, and loadContent needs the mWebView that
        // initView builds, so this order is required.
        initView();
        loadContent();
    }

    private void fitFullScreen() {
        try {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Lays content out behind the status bar, and a status bar color of 0 makes
                    // the bar fully transparent.
                    int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    decorView.setSystemUiVisibility(visibility);
                }
                window.setStatusBarColor(0);
            }
        } catch (Exception e) {
            // Failures are only logged and the activity goes on with the default window.
            LogUtil2.info("SystemUiUtil", "fitFullScreen: ", e);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down first, then the queued script read and any pending injection
        // message are dropped so MainHandler never touches a destroyed view.
        destroyWebView();
        WorkerThreadManager.getInstance().removeTask(mReadJsFileTask);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each known state makes exactly one of the three views visible, then recolors the navigation
     * bar, because that color depends on mLoadError.
     */
    private void switchViewStatus(int loadType) {
        switch (loadType) {
            case LOAD_TYPE_LOADING:
                // Clearing the error here lets the next onPageCommitVisible show the page.
                mLoadError = false;
                AppUtil.setViewVisibility(mContentContainer, View.GONE);
                AppUtil.setViewVisibility(mLoadingView, View.VISIBLE);
                AppUtil.setViewVisibility(mExceptionView, View.GONE);
                break;
            case LOAD_TYPE_SUCCESS:
                AppUtil.setViewVisibility(mContentContainer, View.VISIBLE);
                AppUtil.setViewVisibility(mLoadingView, View.GONE);
                AppUtil.setViewVisibility(mExceptionView, View.GONE);
                break;
            case LOAD_TYPE_FAILED:
                AppUtil.setViewVisibility(mContentContainer, View.GONE);
                AppUtil.setViewVisibility(mLoadingView, View.GONE);
                AppUtil.setViewVisibility(mExceptionView, View.VISIBLE);
                if (mExceptionView != null) {
                    // The exception type is chosen from whether a network is available at the
                    // moment of failure.
                    if (AppUtils.isNetworkAvailable(AuthorHomepageActivity.this)) {
                        mExceptionView.setExceptionType(2);
                    } else {
                        mExceptionView.setExceptionType(1);
                    }
                }
                break;
            default:
                return;
        }
        adapterSystemUI();
    }

    /**
     * Sets the error flag before switching views, so page callbacks that arrive later cannot show
     * the content.
     */
    public void onDetailPageLoadError() {
        LogUtil2.error(TAG, "onDetailPageLoadError...");
        mLoadError = true;
        switchViewStatus(LOAD_TYPE_FAILED);
    }

    private void initView() {
        // Read only once here; the shown code never updates it, so it keeps the mode the activity
        // was created in.
        mUnderNightMode = AppUtil.isNightMode(this);
        LogUtil2.info(TAG, "initView: mUnderNightMode " + mUnderNightMode);
        mContentContainer = findViewById(R.id.author_homepage_fl_content_container);
        mExceptionView = findViewById(R.id.exception_view);
        mLoadingView = findViewById(R.id.loading_view);
        mTitleView = findViewById(R.id.wrap_web_title_view);
        ImageView imageView = findViewById(R.id.title_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        // A retry first enters the loading state. A new web view with no URL yet, such as the one
        // rebuilt after a renderer crash, gets a fresh loadUrl, while an existing page is
        // reloaded.
        mExceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switchViewStatus(LOAD_TYPE_LOADING);
                if (mWebView != null) {
                    if (mWebView.getUrl() == null) {
                        mWebView.loadUrl(getUrl());
                    } else {
                        mWebView.reload();
                    }
                }
            }
        });
        // Builds the web view but does not attach it; addWebView puts it in the container only
        // once a page becomes visible.
        setupWebView();
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // ORs in the light status bar flag so the layout flags set by fitFullScreen are
                // kept.
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        adapterSystemUI();
    }

    private void setupTitle() {
        // Do Nothing
    }

    private void adapterSystemUI() {
        // Falls back to -1, which is opaque white as an ARGB int, unless night mode is on and
        // there is no load error.
        int color = -1;
        if (mUnderNightMode && getResources() != null && !mLoadError) {
            color = getResources().getColor(R.color.night_mode_nav_color);
        }
        StatusBarUtil.setNavigationBarColor(this, color);
    }

    private void adapterNightMode() {
        // Any queued read is cancelled before a new one is posted, so repeated calls from showPage
        // and doUpdateVisitedHistory re-inject the script for each navigation. If the worker
        // thread has exited, nothing is injected.
        if (mUnderNightMode) {
            WorkerThreadManager.getInstance().removeTask(mReadJsFileTask);
            // read the night mode script on the worker thread
            WorkerThreadManager workerThread = WorkerThreadManager.getInstance();
            if (workerThread.hasExited) {
                LogUtil2.error("WorkerThread", "post: thread has exit");
                return;
            }
            workerThread.handler.post(mReadJsFileTask);
        }
    }

    private void initWebView(WebView view) {
        // Both clients hold the activity weakly, so a WebView that outlives the activity does not
        // keep it reachable.
        view.setWebViewClient(new PageWebViewClient(this));
        view.setWebChromeClient(new ProgressChromeClient(this));
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = view.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        view.setClickable(true);
        view.setScrollContainer(false);
        view.setDrawingCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        // Exposed to page script under the name "request"; showPage reads its title name to decide
        // whether the title bar is shown.
        mJsInterface = new JsInterface(this);
        view.addJavascriptInterface(mJsInterface, "request");
        // Remote debugging of the page is turned on unless the base URL equals the release host.
        boolean isRelease = TextUtils.equals("https://tips.sdkvendor.example", LibUtil.baseUrl);
        WebView.setWebContentsDebuggingEnabled(!isRelease);
    }

    private void loadContent() {
        // Entering the loading state first clears mLoadError before any callback of this load can
        // arrive.
        switchViewStatus(LOAD_TYPE_LOADING);
        mWebView.loadUrl(getUrl());
    }

    /**
     * The host is chosen from LibUtil.netEnv, and any environment other than the two named ones
     * gets the production page. Device details are added as query parameters; on a tablet the URL
     * ends with "&device=2" after the romVersion value.
     */
    private String getUrl() {
        String url;
        switch (LibUtil.netEnv) {
            case ENV_PRE:
                url = "https://tipsstatic-pre.sdkvendor.example/tipsstatic/embed-list.html";
                break;
            case ENV_TEST:
                url = "https://tipsstatic-test.sdkvendor.example/tipsstatic/embed-list.html";
                break;
            default:
                url = "https://tipsstatic.sdkvendor.example/tipsstatic/embed-list.html";
                break;
        }
        StringBuilder complete = new StringBuilder(url);
        complete.append("?deviceType=").append(DeviceUtils.getDeviceType())
                .append("&isiqoo=").append(DeviceUtils.isIqoo())
                .append("&romVersion=").append(DeviceUtils.getRomVersion());
        if (DeviceUtils.isPad()) {
            complete.append("&device=2");
        }
        return complete.toString();
    }

    private void setupWebView() {
        releaseAndBuildWebView();
    }

    /**
     * Returns without building anything if the container was not found. An existing view is
     * detached and destroyed before a new one is built and the clients are attached.
     */
    private void releaseAndBuildWebView() {
        // With no container, a built view could never be attached, so nothing is built.
        if (mContentContainer == null) {
            return;
        }
        // An existing view is taken out of the container before it is destroyed, so the container
        // never holds a destroyed view.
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
        Context context = TipsSdk.getInstance().getAppContext();
        if (mWebView == null) {
            try {
                LogUtil2.verbose(TAG, "create credential protected context.");
                // Calls createCredentialProtectedStorageContext by reflection on the application
                // context. If that fails, the plain application context is kept, so the view is
                // never built on the activity context.
                Class<?> clz = Class.forName("android.content.Context");
                Method method = clz.getMethod("createCredentialProtectedStorageContext");
                context = (Context) method.invoke(TipsSdk.getInstance().getAppContext());
            } catch (Exception e) {
                LogUtil2.verbose(TAG, "create credential protected context error.");
            }
            mWebView = new ExtendWebView(context);
        }
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setNestedScrollingEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        initWebView(mWebView);
    }

    private void destroyWebView() {
        // The container is emptied and detached from its parent before the web view is torn down.
        // Script is disabled and both clients are removed so no callback reaches the finishing
        // activity.
        if (mContentContainer != null) {
            mContentContainer.removeAllViews();
        }
        if (mContentContainer != null) {
            ViewParent parent = mContentContainer.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mContentContainer);
            }
            this.mWebView.clearCache(true);
            this.mWebView.stopLoading();
            this.mWebView.getSettings().setJavaScriptEnabled(false);
            this.mWebView.clearHistory();
            this.mWebView.clearView();
            this.mWebView.removeAllViews();
            this.mWebView.setWebChromeClient(null);
            this.mWebView.setWebViewClient(null);
            this.mWebView.destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the animated exception icon when the activity is hidden. This is skipped on
        // devices without animated drawable support, and a failed cast or call is ignored.
        if (mExceptionView != null) {
            try {
                if (!DeviceUtils.supportsAnimatedDrawable()) {
                    return;
                }
                if (mExceptionView.iconView != null) {
                    AnimatedVectorDrawable animatedDrawable =
                            (AnimatedVectorDrawable) mExceptionView.iconView.getDrawable();
                    animatedDrawable.stop();
                }
            } catch (Exception ignore) {
                // Do Nothing
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil2.debug(TAG, "onKeyDown: ...");
        // Back steps through the web history and clears the error so the earlier page can be
        // shown; with no history left, the default handling runs.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                LogUtil2.debug(TAG, "onKeyDown: webView back...");
                mLoadError = false;
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Attaches the web view only if it is not already the container's first child and returns
     * whether it was added. For example, a second showPage for the same view returns false.
     */
    private boolean addWebView() {
        if (mContentContainer != null && mContentContainer.getChildAt(0) != mWebView) {
            LogUtil2.debug(TAG, "addWebView: add view...");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mContentContainer.addView(mWebView, lp);
            return true;
        }
        return false;
    }

    /**
     * Holds the activity weakly, so every callback checks for null and does nothing once the
     * activity is gone.
     */
    static final class PageWebViewClient extends WebViewClient {
        private final WeakReference<AuthorHomepageActivity> activityRef;

        PageWebViewClient(AuthorHomepageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Shows the page as soon as its content is first drawn; this callback exists only from API
         * 23, so older versions use onPageFinished instead.
         */
        @Override
        public final void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            LogUtil2.info(TAG, "onPageCommitVisible...");
            showPage();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil2.info(TAG, "onPageFinished...");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showPage();
            }
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            AuthorHomepageActivity activity = activityRef.get();
            LogUtil2.error(TAG, "onRenderProcessGone...");
            // Still reports the crash as handled when the activity is gone, so the app process is
            // not killed.
            if (activity == null) {
                return true;
            }
            // Always reports the renderer gone as handled so the app process survives. The dead
            // web view is replaced with a new one and the error view is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (detail != null && detail.didCrash()) {
                    LogUtil2.warn(TAG, "Renderer was killed");
                }
            }
            // The new view is not in the container yet. A retry sees that it has no URL and calls
            // loadUrl, and showPage attaches it.
            activity.releaseAndBuildWebView();
            activity.onDetailPageLoadError();
            return true;
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            AuthorHomepageActivity activity = activityRef.get();
            if (activity != null) {
                // Each history change re-posts the night-mode script read, so in-page navigations
                // get the script again.
                activity.adapterNightMode();
            }
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // From API 23 only this overload acts and the four-argument one is ignored, so each
            // error is handled once. Sub-resource errors are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                // With no error object, MAX_VALUE is used, so it can never match the -1 special
                // case in processLoadError.
                int errorCode = Integer.MAX_VALUE;
                if (error != null) {
                    errorCode = error.getErrorCode();
                }
                LogUtil2.error(TAG, "onReceivedError1... errorCode = " + errorCode);
                processLoadError(errorCode);
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil2.error(TAG, "onReceivedError2..." + "errorCode = " + errorCode);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                processLoadError(errorCode);
            }
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil2.error(TAG, "onReceivedSslError...");
            if (handler != null) {
                // The SSL load is cancelled and treated as a failure with code 1, which never
                // matches the -1 special case.
                handler.cancel();
            }
            processLoadError(1);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                URL durl = new URL(url);
                String host = durl.getHost();
                for (String domain : ALLOW_URLS) {
                    if (host.endsWith(domain)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                LogUtil2.info(TAG, "shouldOverrideUrlLoading: ", e);
            }
            LogUtil2.info(TAG, "shouldOverrideUrlLoading: abort visit...");
            return true;
        }

        private void processLoadError(int errCode) {
            LogUtil2.error(TAG, "processLoadError: errCode = " + errCode);
            // Code -1 is ignored while DeviceUtils.isNetworkError() reports true.
            if (errCode == -1) {
                if (DeviceUtils.isNetworkError()) {
                    LogUtil2.error(TAG, "error code = -1");
                    return;
                }
            }
            AuthorHomepageActivity activity = activityRef.get();
            if (activity != null) {
                // Only the first error after a load starts switches the views; later errors are
                // absorbed until the flag is cleared.
                if (!activity.mLoadError) {
                    activity.mLoadError = true;
                    activity.switchViewStatus(LOAD_TYPE_FAILED);
                }
            }
        }

        private void showPage() {
            AuthorHomepageActivity activity = activityRef.get();
            // Does nothing after an error. The title bar is shown only when the JS interface
            // reports a non-empty title name, and the web view is attached after the success state
            // is shown.
            if (activity != null && !activity.mLoadError) {
                int visibility = activity.mJsInterface == null
                        || TextUtils.isEmpty(activity.mJsInterface.getTitleName())
                        ? View.GONE : View.VISIBLE;
                AppUtil.setViewVisibility(activity.mTitleView, visibility);
                activity.adapterNightMode();
                activity.switchViewStatus(LOAD_TYPE_SUCCESS);
                boolean addSuccess = activity.addWebView();
                LogUtil2.info(TAG, "showPage: webView has not been added: " + addSuccess);
            }
        }

    }

    static final class ProgressChromeClient extends WebChromeClient {

        private final WeakReference<AuthorHomepageActivity> activityRef;

        ProgressChromeClient(AuthorHomepageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            if (activityRef != null) {
                AuthorHomepageActivity activity = activityRef.get();
                if (activity != null) {
                    // Forwards each progress value from the WebView straight to the loading view.
                    activity.mLoadingView.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    static final class MainHandler extends Handler {

        private final WeakReference<AuthorHomepageActivity> activityRef;

        MainHandler(AuthorHomepageActivity activity, Looper looper) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            AuthorHomepageActivity activity = activityRef.get();
            // A message that arrives after the activity is collected is dropped.
            if (msg == null || activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_NIGHT_MODE_JS_FILE_READ_COMPLETE:
                    String jsContent = (String) msg.obj;
                    // Hands the script, the current web view, the night-mode flag and two page
                    // function names to the helper that injects the script.
                    AppUtil.injectNightModeScript(jsContent, activity.mWebView, activity.mUnderNightMode,
                            "openVivoNightMode",
                            "closeVivoNightMode");
                    break;
                default:
                    break;
            }
        }
    }
}
