/*
 * Web screen that runs a verification page and hands a random number back to its caller.
 * onActivityCreate reads randomNum and bizCode from the launching intent. getUrl sends them to the
 * page together with fixed country, device, language, version and package parameters. The page
 * answers through the verifyResultForRandomNum JavaScript handler registered in initHeader. A
 * non-empty randomNum in that reply is returned with RESULT_OK and closes the screen.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.JsonResponseUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.UrlParamUtils;
import com.vivo.ic.webview.CallBack;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationWebActivity extends BaseWebActivity {
    public String randomNum;
    public String bizCode;

    @Override
    public final void onActivityCreate(Bundle state) {
        super.onActivityCreate(state);
        // Without an intent both fields stay null, and getUrl still puts the null randomNum into
        // the map.
        if (getIntent() != null) {
            this.randomNum = getIntent().getStringExtra("randomNum");
            this.bizCode = getIntent().getStringExtra("bizCode");
        }
    }

    @Override
    public final String getUrl() {
        HashMap paramsMap = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("country", "CN"), kotlin.TuplesKt.to("deviceType", "app"));
        paramsMap.put("lang", Locale.getDefault().toString());
        paramsMap.put("verCode", "1.2.0.1");
        paramsMap.put("from", "com.evmerel.account");
        paramsMap.put("randomNum", this.randomNum);
        // bizCode is optional: empty and null both leave the parameter out of the URL.
        if (!TextUtils.isEmpty(this.bizCode)) {
            paramsMap.put("bizCode", this.bizCode);
        }
        String baseUrl = PassportUrls.hasLoggedInAuthAppListUrl;
        return UrlParamUtils.appendParams("https://usrsys.vendor-cn.example/#/loginSubWayChoose", paramsMap);
    }

    @Override
    public final void onCancel() {
        WebView webView = this.webView;
        // Back first steps through the page's own history; the activity finishes only when there
        // is no web view or nothing left to go back to.
        if (webView == null || !webView.canGoBack()) {
            finish();
        } else {
            this.webView.goBack();
        }
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        registerJsHandler("verifyResultForRandomNum", new CallBack() {
            @Override
            public final void onCallBack(final String json, String param) {
                PassportLog.info("AuthenticationWebActivity", "verifyResultForRandomNum");
                AuthenticationWebActivity.this.doVerifyResplt(json);
            }
        });
    }

    private void doVerifyResplt(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                String randomNumJson = JsonResponseUtils.getStringField(new JSONObject(json), "randomNum");
                // A reply with an empty or missing randomNum leaves the screen open with no result
                // set; malformed JSON is only printed.
                if (!TextUtils.isEmpty(randomNumJson)) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("randomNum", randomNumJson);
                    // -1 is Activity.RESULT_OK, which the caller checks before reading the
                    // randomNum extra.
                    setResult(-1, mIntent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onReceivedTitle(String title) {
        setHeaderTitle(title);
    }
}
