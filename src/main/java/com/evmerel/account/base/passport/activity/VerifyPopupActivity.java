/*
 * Shows a captcha check as a dimmed popup around a WebView that loads a bundled HTML page. The
 * page reads the script URL and parameters from the intent through a CaptchaJsBridge, and it calls
 * back on that bridge as the script loads and as the check ends. A passed check returns the token
 * and constId with RESULT_OK. Bridge calls that touch the UI are posted to the main handler. The
 * layout is chosen from the ROM version, which is read from a system property and cached in
 * FunctionUtils.romVersion.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evmerel.account.base.passport.FunctionUtils;
import com.evmerel.account.base.passport.MainHandler;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;

public class VerifyPopupActivity extends PrivacyActivity {
    /**
     * jsUrl and paramString default to empty strings. The "jsurl" and "paramString" extras replace
     * them and are null when absent.
     */
    public String jsUrl = "";
    public String paramString = "";
    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout webContainer;

    public VerifyPopupActivity() {
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        // 1 is FEATURE_NO_TITLE. Window features must be requested before setContentView, or
        // Android throws.
        this.requestWindowFeature(1);
        float romVersion = FunctionUtils.romVersion;
        // A cached value of 0 or below counts as not yet read, and the !(x > 0) form also treats
        // NaN as unread.
        if (!(romVersion > 0.0F)) {
            // read the ROM version once and cache it
            String version = null;
            String property;
            try {
                // SystemProperties is hidden API, so it is reached by reflection. Any failure is
                // printed and leaves property null.
                property = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                        .invoke(null, "ro.vivo.rom.version");
            } catch (Exception e) {
                e.printStackTrace();
                property = null;
            }
            if (property != null && property.length() != 0) {
                version = property;
            }
            PassportLog.debug("FunctionUtils", "romVersion: " + version);
            if (!TextUtils.isEmpty(version)) {
                // The first four characters are dropped and the rest is parsed as a float. If
                // parsing fails, the cache stays at or below 0, so the property is read again on
                // the next launch.
                String number = version.substring(4);
                try {
                    FunctionUtils.romVersion = Float.parseFloat(number);
                } catch (Exception e) {
                    // not a number: keep the cached value
                }
            }
            PassportLog.debug("FunctionUtils", "romVersion = " + FunctionUtils.romVersion);
            romVersion = FunctionUtils.romVersion;
        }
        // A version of 4.0 or higher picks the rom4 layout. A parsed 3.5, or a value still at or
        // below 0, uses the standard layout.
        this.setContentView(romVersion >= 4.0F ? R.layout.accountsdk_activity_verify_popup_rom4 : R.layout.accountsdk_activity_verify_popup);
        FunctionUtils.dimBackground(this);

        // The intent reads are wrapped so that a failure only logs, and any field not yet read
        // keeps its empty-string default.
        try {
            if (this.getIntent().getBooleanExtra("findphone", false)) {
                // The popup can appear over the lock screen when launched with "findphone".
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }

            this.jsUrl = this.getIntent().getStringExtra("jsurl");
            this.paramString = this.getIntent().getStringExtra("paramString");
        } catch (Exception e) {
            PassportLog.errorWithThrowable("VerifyPopupActivity", "", e);
        }

        this.webContainer = (FrameLayout)this.findViewById(R.id.vivo_verify_webview);
        this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        // The WebView is created in code and added to the container, which lets onDestroy detach
        // and destroy it.
        WebView webview = new WebView(this);
        WebSettings webViewSettings = webview.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setDefaultTextEncodingName("UTF-8");
        webViewSettings.setUserAgentString("android");
        webViewSettings.setNeedInitialFocus(false);
        // 2 is LOAD_NO_CACHE, so loads are not served from the WebView cache.
        webViewSettings.setCacheMode(2);
        webViewSettings.setBuiltInZoomControls(false);
        webViewSettings.setSupportZoom(false);
        webViewSettings.setDomStorageEnabled(true);
        // The bridge is added before loadUrl because interfaces take effect on the next page load,
        // and the page calls it as soon as it runs.
        webview.addJavascriptInterface(new CaptchaJsBridge(this.jsUrl, this.paramString, this), "vivoCaptcha");
        webview.loadUrl("file:///android_asset/verify_dialog.html");
        webview.requestFocus();
        webview.forceLayout();
        this.webView = webview;
        this.webContainer.addView(this.webView);
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity finishes whenever a configuration change finds night mode on. The
        // "previous" mode in the log is the literal false.
        boolean curNightMode = FunctionUtils.isNightMode();
        PassportLog.info("VerifyPopupActivity", "-----------onConfigurationChanged()----------");
        PassportLog.debug("VerifyPopupActivity", "mIsNightMode=" + false + ",curNightMode=" + curNightMode);
        if (curNightMode) {
            this.finish();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is cleared, detached from its parent, emptied and destroyed. The field is
        // then nulled so that later bridge callbacks skip it.
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.freeMemory();
            ViewGroup vg = (ViewGroup)this.webView.getParent();
            if (vg != null) {
                vg.removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }

    }

    public static final class CaptchaJsBridge {
        public final String sdkUrl;
        public final String sdkParams;
        public final VerifyPopupActivity activity;

        public CaptchaJsBridge(String sdkUrl, String sdkParams, VerifyPopupActivity activity) {
            this.sdkUrl = sdkUrl;
            this.sdkParams = sdkParams;
            this.activity = activity;
        }

        @JavascriptInterface
        public String sdkUrl() {
            PassportLog.debug("VerifyPopupActivity", "sdkUrl()");
            return this.sdkUrl;
        }

        @JavascriptInterface
        public String sdkParams() {
            PassportLog.debug("VerifyPopupActivity", "sdkParams()");
            return this.sdkParams;
        }

        @JavascriptInterface
        public void loadSdkSuccess() {
            PassportLog.debug("VerifyPopupActivity", "loadSdkSuccess");
            final VerifyPopupActivity act = this.activity;
            // Bridge methods run on a WebView background thread, so the view changes are posted to
            // the main thread and skipped once the activity is finishing.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!act.isFinishing()) {
                            if (act.progressBar != null) {
                                // The progress bar is hidden and the web view shown once the
                                // captcha script has loaded.
                                act.progressBar.setVisibility(View.INVISIBLE);
                            }

                            if (act.webView != null) {
                                act.webView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        PassportLog.errorWithThrowable("VerifyPopupActivity", "", e);
                    }

                }
            });
        }

        /**
         * loadSdkFail, afterShow, loadSdkFailTipOnShow and verifyFail only log, so a failed load
         * or check leaves the popup open.
         */
        @JavascriptInterface
        public void loadSdkFail(String failure) {
            PassportLog.debug("VerifyPopupActivity", "loadSdkFail");
        }

        @JavascriptInterface
        public void afterShow() {
            PassportLog.debug("VerifyPopupActivity", "afterShow");
        }

        @JavascriptInterface
        public void loadSdkFailTipOnShow(String failure) {
            PassportLog.debug("VerifyPopupActivity", "loadSdkFailTipOnShow");
        }

        @JavascriptInterface
        public void verifySuccess(final String token, final String constId) {
            PassportLog.debug("VerifyPopupActivity", "verifySuccess");
            final VerifyPopupActivity act = this.activity;
            // The token and constId go back under those extra keys with RESULT_OK (-1). Nothing is
            // returned if the activity is already finishing.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!act.isFinishing()) {
                            Intent intent = new Intent();
                            intent.putExtra("constId", constId);
                            intent.putExtra("token", token);
                            act.setResult(-1, intent);
                            act.finish();
                        }
                    } catch (Exception e) {
                        PassportLog.errorWithThrowable("VerifyPopupActivity", "", e);
                    }

                }
            });
        }

        @JavascriptInterface
        public void verifyFail(String message) {
            PassportLog.debug("VerifyPopupActivity", "verifyFail");
        }
    }

    /** Opens the slider check of the given page and parameters; its token comes back under requestCode. */
    public static void startActivityForResult(Activity activity, String jsUrl, String params, int requestCode) {
        Intent intent = new Intent(activity, VerifyPopupActivity.class);
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NO_ANIMATION, so the popup opens
        // without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("jsurl", jsUrl);
        intent.putExtra("paramString", params);
        activity.startActivityForResult(intent, requestCode);
    }
}
