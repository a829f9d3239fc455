package com.vivo.tipssdk.view.author;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * What a tips page reaches under the JavaScript name "request": it gives its title and tells of a
 * failed load.
 */
public class JsInterface {
    private final Activity mActivity;
    private volatile String mTitleName;

    public JsInterface(Activity activity) {
        mActivity = activity;
    }

    public String getTitleName() {
        return mTitleName;
    }

    @JavascriptInterface
    public void setTitleName(String titleName) {
        mTitleName = titleName;
    }

    @JavascriptInterface
    public void onLoadError() {
        if (mActivity instanceof AuthorHomepageActivity) {
            mActivity.runOnUiThread(((AuthorHomepageActivity) mActivity)::onDetailPageLoadError);
        } else if (mActivity instanceof TipsDetailActivity) {
            mActivity.runOnUiThread(((TipsDetailActivity) mActivity)::onDetailPageLoadError);
        }
    }
}
