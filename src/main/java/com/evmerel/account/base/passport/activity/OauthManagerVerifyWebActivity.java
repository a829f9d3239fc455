/*
 * Hosts the web page that verifies the account and passes its answer back to the caller.
 * onActivityCreate reads the page URL and the account name, then reads either bizCode and
 * randomNum or businessCode, depending on OverseaChecker.updateOverSea(). getUrl appends the
 * matching query parameters to that URL. When BaseWebActivity reports the verification through
 * doAccountVerifyResult, the JSON is returned as RESULT_OK under "result". onCancel finishes
 * without setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.UrlParamUtils;

import java.util.HashMap;

public class OauthManagerVerifyWebActivity extends BaseWebActivity {
    public String loadUrl;
    public String randomNum;
    public String verifyAccountName;
    public String bizCode;
    public String businessCode;
    public static final int initialCode = 0;

    @Override
    public final void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                loadUrl = intent.getStringExtra("load_url");
                verifyAccountName = intent.getStringExtra("verifyAccountName");
            }
            // getUrl makes the same updateOverSea() check again, and both checks must agree so
            // that the parameters read here are the ones sent.
            if (OverseaChecker.updateOverSea()) {
                bizCode = intent.getStringExtra("bizCode");
                randomNum = intent.getStringExtra("randomNum");
            } else {
                businessCode = intent.getStringExtra("businessCode");
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("OauthManagerVerifyWebActivity", "", e);
        }
    }

    @Override
    public final void onCancel() {
        finish();
    }

    @Override
    public final void doAccountVerifyResult(String json) {
        PassportLog.info("BaseWebActivity", "-------doAccountVerifyResult()--------");
        Intent intent = new Intent();
        intent.putExtra("result", json);
        // The caller reads "result" under its request code; OauthManagerActivity parses it as JSON
        // carrying a code field.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void initTitle() {
        super.initTitle();
        initWebSettings();
        setHeaderTitle(getString(R.string.accountsdk_account_and_safe));
    }

    @Override
    public final String getUrl() {
        HashMap<String, String> hashMap = new HashMap();
        // Country comes from OverseaChecker.region and language from ParamUtils. Values that were
        // never read, such as a missing accountName, are still put into the map as null.
        hashMap.put("country", OverseaChecker.region);
        hashMap.put("deviceType", "app");
        hashMap.put("lang", ParamUtils.getLanguage());
        hashMap.put("from", "com.evmerel.account");
        // set accountName
        hashMap.put("accountName", verifyAccountName);

        if (OverseaChecker.updateOverSea()) {
            hashMap.put("bizCode", bizCode);
            hashMap.put("randomNum", randomNum);
        } else {
            hashMap.put("businessCode", businessCode);
        }
        // appendParams adds the map to load_url. A HashMap gives the parameters no fixed order.
        return UrlParamUtils.appendParams(loadUrl, hashMap);
    }

    /** Opens the verification page for the account; the page's result comes back under requestCode. */
    public static void startActivityForResult(Activity activity, String url, int requestCode, String accountName, String bizCode, String randomNum) {
        Intent intent = new Intent(activity, OauthManagerVerifyWebActivity.class);
        intent.putExtra("load_url", url);
        intent.putExtra("verifyAccountName", accountName);
        intent.putExtra("bizCode", bizCode);
        intent.putExtra("randomNum", randomNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
