/*
 * Opens any URL in a web screen whose header shows the page's own title. startActivity passes the
 * URL as "load_url". getUrl returns that URL, or "about:blank" when it is null or empty, and
 * onCancel just finishes.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;

/**
 * 打开网页
 */
public class OpenNewWebActivity extends BaseWebActivity {
    public String loadUrl;
    public static final int initialCode = 0;

    @Override
    public final void onActivityCreate(Bundle bundle) {
        PassportLog.debug("OpenNewWebActivity", "----- onActivityCreate() ------");
        super.onActivityCreate(bundle);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                loadUrl = intent.getStringExtra("load_url");
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("OpenNewWebActivity","",e);
        }
    }

    @Override
    public final void onCancel() {
        finish();
    }

    @Override
    public final void initTitle() {
        super.initTitle();
        setHeaderTitleColor(R.color.header_view_middle_title_color);
        initWebSettings();
    }

    @Override
    public final String getUrl() {
        if(TextUtils.isEmpty(loadUrl)){
            return "about:blank";
        }
        return loadUrl;
    }

    /**
     * The header follows every title the page reports, with no filtering.
     */
    @Override
    public final void onReceivedTitle(String title) {
        setHeaderTitle(title);
    }

    /**
     * Uses a plain startActivity, so no result comes back to the caller.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, OpenNewWebActivity.class);
        intent.putExtra("load_url", url);
        context.startActivity(intent);
    }
}
