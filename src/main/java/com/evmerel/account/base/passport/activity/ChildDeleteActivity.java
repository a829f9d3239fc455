/*
 * Web screen for removing a child account from the family. It reads fromType, the child's openid
 * and childVivoId, and role from the intent, then passes them to the family logout page in getUrl.
 * It closes with RESULT_OK once the page's childDelete handler reports code 0. Backing out closes
 * with RESULT_CANCELED.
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

public class ChildDeleteActivity extends BaseWebActivity {
    public String fromType;
    public String childOpenid;
    public String childVivoId;
    public int role;

    @Override
    public final void onActivityCreate(Bundle state) {
        super.onActivityCreate(state);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // fromType is forwarded unchanged as the familyMember URL parameter.
                this.fromType = intent.getStringExtra("fromType");
                this.childOpenid = intent.getStringExtra("childOpenid");
                this.childVivoId = intent.getStringExtra("childVivoId");
                // role falls back to 0 when absent and is sent as the string "0".
                this.role = intent.getIntExtra("role", 0);
                PassportLog.debug("ChildDeleteActivity", "mFromType=" + this.fromType);
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("ChildDeleteActivity", "", e);
        }
    }

    @Override
    public final void onCancel() {
        // 0 is RESULT_CANCELED, telling the caller nothing was removed.
        setResult(0);
        finish();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        setupHeader();
        registerJsHandler("childDelete", new CallBack() {
            @Override
            public final void onCallBack(String data, String callbackId) {
                PassportLog.info("ChildDeleteActivity", "json : " + data + ", response :" + callbackId);
                ChildDeleteActivity.this.doChildDeleteResult(data);
            }
        });
    }

    @Override
    public final String getUrl() {
        HashMap mTmpParamsMap = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("country", "CN"), kotlin.TuplesKt.to("deviceType", "app"));
        mTmpParamsMap.put("lang", ParamUtils.getLanguage());
        mTmpParamsMap.put("from", "com.evmerel.account");
        // Unlike the bind screen's fixed value, familyMember here comes from the caller's
        // fromType, so a null fromType goes into the map as null.
        mTmpParamsMap.put("familyMember", this.fromType);
        mTmpParamsMap.put("childOpenid", this.childOpenid);
        mTmpParamsMap.put("childVivoId", this.childVivoId);
        mTmpParamsMap.put("role", String.valueOf(this.role));
        return UrlParamUtils.appendParams(PassportUrls.familyLogoutIndexUrl, mTmpParamsMap);
    }

    private void doChildDeleteResult(String data) {
        PassportLog.debug("ChildDeleteActivity", "--------doChildDeleteResult()-------");
        // Empty data is logged and ignored; the screen stays open.
        if (TextUtils.isEmpty(data)) {
            PassportLog.error("ChildDeleteActivity", "--------json is null !!!-------");
            return;
        }
        try {
            // A code other than 0 leaves the screen open with no result; invalid JSON is logged.
            if (JsonResponseUtils.getCodeFromJson(new JSONObject(data)) == 0) {
                setResult(-1);
                finish();
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("ChildDeleteActivity", "", e);
        }
    }
}
