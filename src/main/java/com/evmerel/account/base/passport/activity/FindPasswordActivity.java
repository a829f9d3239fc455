/*
 * Opens the password retrieval web page and reports its outcome to the caller. getUrl builds the
 * page address from the device region, language, a fixed version code and source, and the pageFrom
 * value. onCreateContent replaces pageFrom with the launching intent's extra, and can let the
 * window show over the lock screen. When the page signals that it is finishing,
 * onOperationBeforeFinish parses the JSON message and sets RESULT_OK only if the message carries
 * res true. cancelAndFinish sets RESULT_CANCELED and closes.
 */
package com.evmerel.account.base.passport.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.JsonResponseUtils;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.UrlParamUtils;
import com.evmerel.account.base.passport.widget.HeaderView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseWebActivity {
    public static final int defaultResult;
    /**
     * Starts as 0 but is overwritten in onCreateContent, and becomes null when the launching
     * intent has no pageFrom extra.
     */
    public String pageFrom = "0";

    static {
        defaultResult = 0;
    }

    @Override
    public final String getUrl() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("country", OverseaChecker.region);
        hashMap.put("deviceType", "app");
        hashMap.put("lang", ParamUtils.getLanguage());
        hashMap.put("verCode", "1.2.0.1");
        hashMap.put("from", "com.evmerel.account");
        hashMap.put("page_from", this.pageFrom);
        String baseUrl = PassportUrls.hasLoggedInAuthAppListUrl;
        String url = UrlParamUtils.appendParams("https://account.example/#/retrievePassword", hashMap);
        PassportLog.debug("FindPwdWebActivity", "getLoadUrl() , url=" + url);
        return url;
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        int titleRes = R.string.accountsdk_account_findpassword;
        HeaderView header = this.headerView;
        if (header != null) {
            // The title goes into the header's left text. A missing header only logs an error, and
            // the title colour is still applied afterwards.
            header.setLeftText(titleRes);
        } else {
            PassportLog.error("BaseActivity", "mHeader is null");
        }
        setHeaderTitleColor(R.color.header_view_middle_title_color);
    }

    @Override
    public final void onOperationBeforeFinish(String message) {
        PassportLog.info("BaseWebActivity", "---------operationBeforeFinishByH5()-------------");
        PassportLog.info("FindPwdWebActivity", "------------operationBeforeFinishByH5()---------------");
        try {
            JSONObject msgJson = new JSONObject(message);
            boolean result = false;
            String type = JsonResponseUtils.getStringField(msgJson, "type");
            // result stays false unless the message has a non-null res. A res that is not a
            // boolean throws inside the inner try, which swallows it and also leaves result false.
            if (!TextUtils.isEmpty("res") && !msgJson.isNull("res")) {
                try {
                    result = msgJson.getBoolean("res");
                } catch (JSONException e) {
                }
            }
            PassportLog.info("FindPwdWebActivity", "type=" + type + ",result=" + result);
            // Only a true res sets RESULT_OK. Any other outcome leaves the result untouched, and
            // type is only logged.
            if (result) {
                setResult(-1);
            }
        } catch (Exception e2) {
            // Malformed JSON ends here: it is logged and no result is set.
            PassportLog.errorWithThrowable("FindPwdWebActivity", "", e2);
        }
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        if (getIntent().getBooleanExtra("findphone", false)) {
            // Shown over the lock screen only when the page is opened from the find-phone flow.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        this.pageFrom = getIntent().getStringExtra("pageFrom");
    }

    @Override
    public final void cancelAndFinish() {
        // Cancelling reports RESULT_CANCELED before closing, which replaces any RESULT_OK the page
        // set earlier.
        setResult(0);
        finish();
    }
}
