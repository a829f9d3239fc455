/*
 * Web screen for binding a phone number to a child account. onActivityCreate reads the child's
 * openid, childVivoId and role from the intent. getUrl sends them to the phone certification page
 * with fixed family-member, bind-type and app parameters. Two JavaScript handlers from initHeader
 * end the screen with RESULT_OK: childBindPhone only when the reply's code is 0,
 * removeChildSuccess whatever it receives. Backing out returns RESULT_CANCELED.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.JsonResponseUtils;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.UrlParamUtils;
import com.vivo.ic.webview.CallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class ChildBindPhoneActivity extends BaseWebActivity {
    public String childOpenid;
    public String childVivoId;
    public int role;

    @Override
    public final void onActivityCreate(Bundle state) {
        super.onActivityCreate(state);
        // Any exception while reading extras is logged, and the fields keep their defaults of null
        // and role 0.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                this.childOpenid = intent.getStringExtra("childOpenid");
                this.childVivoId = intent.getStringExtra("childVivoId");
                // role falls back to 0 when the extra is absent, and getUrl sends it as the string
                // "0".
                this.role = intent.getIntExtra("role", 0);
                PassportLog.debug("ChildBindPhoneActivity", "mChildOpenid" + this.childOpenid + ",mChildVivoId=" + this.childVivoId);
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("ChildBindPhoneActivity", "", e);
        }
    }

    @Override
    public final void onCancel() {
        // 0 is RESULT_CANCELED, so the caller can tell a back press from a finished binding.
        setResult(0);
        finish();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        setupHeader();
        registerJsHandler("childBindPhone", new CallBack() {
            @Override
            public final void onCallBack(String data, String callbackId) {
                PassportLog.info("ChildBindPhoneActivity", "onCallBack");
                ChildBindPhoneActivity.this.doBindPhoneResult(data);
            }
        });
        registerJsHandler("removeChildSuccess", new CallBack() {
            @Override
            public final void onCallBack(String data, String callbackId) {
                PassportLog.info("ChildBindPhoneActivity", "removeChildSuccess onCallBack");
                // Removal success closes with RESULT_OK without looking at data.
                ChildBindPhoneActivity.this.setResult(-1);
                ChildBindPhoneActivity.this.finish();
            }
        });
    }

    @Override
    public final void onReceivedTitle(String title) {
        setHeaderTitle(title);
    }

    @Override
    public final String getUrl() {
        HashMap paramsMap = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("country", "CN"), kotlin.TuplesKt.to("deviceType", "app"));
        paramsMap.put("lang", ParamUtils.getLanguage());
        paramsMap.put("from", "com.evmerel.account");
        // familyMember, bindType and thirdApp are fixed for this screen, unlike the childOpenid,
        // childVivoId and role values taken from the intent.
        paramsMap.put("familyMember", "2");
        paramsMap.put("bindType", "3");
        paramsMap.put("childOpenid", this.childOpenid);
        paramsMap.put("childVivoId", this.childVivoId);
        paramsMap.put("thirdApp", "1");
        paramsMap.put("role", String.valueOf(this.role));
        return UrlParamUtils.appendParams(PassportUrls.phoneCertificationUrl, paramsMap);
    }

    private void doBindPhoneResult(String data) {
        PassportLog.debug("ChildBindPhoneActivity", "--------doBindPhoneResult()-------");
        // Empty data is logged and ignored; the screen stays open.
        if (TextUtils.isEmpty(data)) {
            PassportLog.error("ChildBindPhoneActivity", "--------json is null !!!-------");
            return;
        }
        try {
            // Any code other than 0 leaves the screen open with no result; parse errors are
            // logged.
            if (JsonResponseUtils.getCodeFromJson(new JSONObject(data)) == 0) {
                setResult(-1);
                finish();
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("ChildBindPhoneActivity", "", e);
        }
    }
}
