/*
 * Web screen for the family transition page. It returns either a new child's random number or the
 * login cookies set by the page. onActivityCreate reads childguard, deviceInfo and role, and
 * getUrl sends them to the page. initHeader registers two JavaScript handlers. createChildComplete
 * returns randomNum with RESULT_OK. accountRegister, when the reply's code is 0, pulls the openid
 * and token cookies for the account domain out of the web view and returns them. Backing out
 * finishes without setting a result.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.JsonResponseUtils;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.UrlParamUtils;
import com.vivo.ic.webview.CallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class ChildProtectCommonActivity extends BaseWebActivity {
    public String childguard;
    public String deviceInfo;
    public int role;

    @Override
    public final void onActivityCreate(Bundle state) {
        super.onActivityCreate(state);
        PassportLog.info("ChildProtectCommonActivity", "onActivityCreate");
        setContentView(R.layout.accountsdk_account_register_activity);
        Intent intent = getIntent();
        this.childguard = intent.getStringExtra("childguard");
        this.deviceInfo = intent.getStringExtra("deviceInfo");
        // role falls back to 0 when the extra is absent.
        this.role = intent.getIntExtra("role", 0);
        initViews();
    }

    @Override
    public final void onCancel() {
        finish();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        setHeaderTitleColor(R.color.header_view_middle_title_color);
        setupHeader();
        registerJsHandler("accountRegister", new CallBack() {
            @Override
            public final void onCallBack(String data, String callbackId) {
                ChildProtectCommonActivity.this.doAccountRegister(data);
                // finish runs after doAccountRegister in every case. On a non-zero code, missing
                // cookies or an exception the screen closes without a result, which the caller
                // sees as RESULT_CANCELED.
                ChildProtectCommonActivity.this.finish();
            }
        });
        registerJsHandler("createChildComplete", new CallBack() {
            @Override
            public final void onCallBack(String data, String callbackId) {
                try {
                    // optString gives an empty string when randomNum is absent, so RESULT_OK is
                    // still returned with an empty value; only invalid JSON is logged and keeps
                    // the screen open.
                    String randomNum = new JSONObject(data).optString("randomNum");
                    Intent intent = new Intent();
                    intent.putExtra("randomNum", randomNum);
                    ChildProtectCommonActivity.this.setResult(-1, intent);
                    ChildProtectCommonActivity.this.finish();
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("ChildProtectCommonActivity", "", e);
                }
            }
        });
    }

    @Override
    public final void onReceivedTitle(String title) {
        setHeaderTitle(title);
    }

    @Override
    public final String getUrl() {
        // pageType and deviceType are both app; deviceInfo is added only when non-empty.
        HashMap paramsMap = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("country", "CN"), kotlin.TuplesKt.to("pageType", "app"));
        paramsMap.put("deviceType", "app");
        paramsMap.put("lang", ParamUtils.getLanguage());
        paramsMap.put("from", "com.evmerel.account");
        paramsMap.put("childguard", this.childguard);
        paramsMap.put("thirdApp", "1");
        if (!TextUtils.isEmpty(this.deviceInfo)) {
            paramsMap.put("deviceInfo", this.deviceInfo);
        }
        paramsMap.put("role", String.valueOf(this.role));
        return UrlParamUtils.appendParams(PassportUrls.familyTransitionUrl, paramsMap);
    }

    private void doAccountRegister(String json) {
        PassportLog.info("ChildProtectCommonActivity", "-----doAccountRegister()-----");
        PassportLog.info("ChildProtectCommonActivity", json);
        try {
            if (JsonResponseUtils.getCodeFromJson(new JSONObject(json)) == 0) {
                // The cookie domain follows OverseaChecker.updateOverSea(): the overseas domain
                // when true, the domestic one otherwise.
                String domain = OverseaChecker.updateOverSea() ? ".vendor.example" : ".vendor-cn.example";
                String value_openid = "";
                String value_vivotoken = "";
                CookieManager instance = CookieManager.getInstance();
                // Read the openid and token from the account cookies set by the web page
                for (String str : instance.getCookie(domain).split("; ")) {
                    // Splitting with limit 2 keeps any '=' inside the value, e.g. "a=b=c" gives
                    // name "a" and value "b=c"; entries without '=' are skipped.
                    String[] tp = str.split("=", 2);
                    if (tp.length == 2) {
                        if ("vivo_account_cookie_iqoo_openid".equals(tp[0])) {
                            value_openid = tp[1];
                        } else if ("vivo_account_cookie_iqoo_vivotoken".equals(tp[0])) {
                            value_vivotoken = tp[1];
                        }
                    }
                }
                // If either cookie is missing, the screen closes without a result, so the caller
                // gets RESULT_CANCELED.
                if (TextUtils.isEmpty(value_openid) || TextUtils.isEmpty(value_vivotoken)) {
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("openid", value_openid);
                intent.putExtra("vivotoken", value_vivotoken);
                setResult(-1, intent);
                finish();
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("ChildProtectCommonActivity", "", e);
        }
    }
}
