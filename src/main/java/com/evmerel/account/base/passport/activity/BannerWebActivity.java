/*
 * Web screen for banner and agreement pages whose address arrives in the load_url extra, normally
 * through the static startActivity. getUrl passes that address through getRealUrl, which adds
 * region and locale parameters for agreement-type pages. shouldOverrideUrlLoading reroutes one
 * privacy-policy link. onActivityResult steps back or closes when a child screen with request code
 * 3 returns OK.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;

public class BannerWebActivity extends BaseWebActivity {
    public static final int DEFAULT_CODE = 0;
    public String url;

    /**
     * Chooses by how the URL ends. regpro, privacy and queryPrivacy get regionCode, locale and
     * dt=phone appended. An address ending in agree has every "/agree" removed and also gets
     * scene=agreebook. Anything else is returned unchanged. Example: ".../terms/agree" with
     * updateOverSea() false becomes
     * ".../terms?regionCode=<region>&locale=zh_CN&dt=phone&scene=agreebook".
     */
    private String getRealUrl() {
        Uri.Builder builderUrl;
        if (TextUtils.isEmpty(this.url)) {
            // A missing or empty load_url extra loads a blank page instead of failing.
            return "about:blank";
        }
        if (this.url.endsWith("regpro") || this.url.endsWith("privacy") || this.url.endsWith("queryPrivacy")) {
            builderUrl = Uri.parse(this.url).buildUpon();
            builderUrl.appendQueryParameter("regionCode", OverseaChecker.region);
            // The locale is en_US when OverseaChecker.updateOverSea() returns true, otherwise
            // zh_CN.
            builderUrl.appendQueryParameter("locale", OverseaChecker.updateOverSea() ? "en_US" : "zh_CN");
            builderUrl.appendQueryParameter("dt", "phone");
        } else if (!this.url.endsWith("agree")) {
            return this.url;
        } else {
            builderUrl = Uri.parse(this.url.replace("/agree", "")).buildUpon();
            builderUrl.appendQueryParameter("regionCode", OverseaChecker.region);
            builderUrl.appendQueryParameter("locale", OverseaChecker.updateOverSea() ? "en_US" : "zh_CN");
            builderUrl.appendQueryParameter("dt", "phone");
            builderUrl.appendQueryParameter("scene", "agreebook");
        }
        return builderUrl.build().toString();
    }

    @Override
    public final void onActivityCreate(Bundle state) {
        PassportLog.debug("BannerWebActivity", "----- onActivityCreate() ------");
        super.onActivityCreate(state);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                this.url = intent.getStringExtra("load_url");
                intent.getBooleanExtra("selected_checkbox", true);
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("BannerWebActivity", "", e);
        }
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        setHeaderTitleColor(R.color.header_view_middle_title_color);
        setupHeader();
    }

    @Override
    public final String getUrl() {
        return getRealUrl();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url2) {
        PassportLog.debug("BannerWebActivity", "---- shouldOverrideUrlLoading()------ ");
        // Only links starting with the privacy-policy address are taken over and reloaded with
        // hideHeader=true appended; returning false lets the web view load every other link
        // itself.
        if (!TextUtils.isEmpty(url2) && url2.startsWith("https://www.vendor-cn.example/about/privacy-policy")) {
            webView.loadUrl(url2 + "?hideHeader=true");
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; cancelled or failed child results are ignored.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 3) {
            WebView webView = this.webView;
            // As in onCancel of the other web screens, back goes through the page history first
            // and finishes only when nothing is left to go back to.
            if (webView == null || !webView.canGoBack()) {
                finish();
            } else {
                this.webView.goBack();
            }
        }
    }

    @Override
    public final void onReceivedTitle(String title) {
        setHeaderTitle(title);
    }

    /**
     * The context must be able to start an activity; from a non-Activity context Android requires
     * the new-task flag, which is not added here.
     */
    public static void startActivity(Context context, String url, boolean selectedCheckbox) {
        Intent intent = new Intent(context, BannerWebActivity.class);
        intent.putExtra("load_url", url);
        intent.putExtra("selected_checkbox", selectedCheckbox);
        context.startActivity(intent);
    }
}
