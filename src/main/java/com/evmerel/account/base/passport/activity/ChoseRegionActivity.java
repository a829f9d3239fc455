/*
 * Web picker for a country or a phone dialling code, chosen by the choseType extra, which defaults
 * to 1. The type sets the header text in initHeader, the JavaScript handler registered there and
 * the page getUrl opens. 2 means country; any other value gets the phone-code header and page, but
 * only 1 registers the phone-code handler. Each handler parses the page's JSON into RegionModeH5
 * with Gson and, when its code is 200, returns the pick with RESULT_OK.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.RegionModeH5;
import com.evmerel.account.base.passport.UrlParamUtils;
import com.evmerel.account.base.passport.widget.HeaderView;
import com.vivo.ic.webview.CallBack;

import java.util.HashMap;

public class ChoseRegionActivity extends BaseWebActivity {
    public static final int DEFAULT_CODE = 0;
    public com.google.gson.Gson gson;
    public int regionType;

    @Override
    public final void onActivityCreate(Bundle state) {
        super.onActivityCreate(state);
        this.regionType = getIntent().getIntExtra("choseType", 1);
    }

    @Override
    public final void onCancel() {
        finish();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        // The header label follows the type; a missing header view is logged instead of throwing.
        if (this.regionType == 2) {
            int name = R.string.accountsdk_chose_region_name;
            HeaderView headerView = this.headerView;
            if (headerView == null) {
                PassportLog.error("BaseActivity", "mHeader is null");
            } else {
                headerView.setLeftText(name);
            }
        } else {
            int name2 = R.string.accountsdk_chose_region_phone;
            HeaderView headerView2 = this.headerView;
            if (headerView2 == null) {
                PassportLog.error("BaseActivity", "mHeader is null");
            } else {
                headerView2.setLeftText(name2);
            }
        }
        setHeaderTitleColor(R.color.header_view_middle_title_color);
        setupHeader();
        // Gson is created before the handlers that use it are registered, so a callback finds it
        // already set.
        this.gson = new com.google.gson.Gson();
        int i = this.regionType;
        if (i == 2) {
            registerJsHandler("selectCountry", new CallBack() {
                @Override
                public final void onCallBack(String data, String callbackId) {
                    RegionModeH5 regionInfo = (RegionModeH5) ChoseRegionActivity.this.gson.fromJson(data, RegionModeH5.class);
                    // Codes other than 200 leave the picker open with no result.
                    if (regionInfo.getCode() == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("regionCode", regionInfo.getRegionCode());
                        intent.putExtra("regionName", regionInfo.getRegionName());
                        ChoseRegionActivity.this.setResult(-1, intent);
                        ChoseRegionActivity.this.finish();
                    }
                }
            });
        } else if (i == 1) {
            registerJsHandler("selectPhoneCode", new CallBack() {
                @Override
                public final void onCallBack(String data, String callbackId) {
                    RegionModeH5 regionInfo = (RegionModeH5) ChoseRegionActivity.this.gson.fromJson(data, RegionModeH5.class);
                    if (regionInfo.getCode() == 200) {
                        Intent intent = new Intent();
                        // The code is trimmed and given a leading + when it lacks one: " 86"
                        // becomes "+86", "+44" stays as is, and an empty code is passed on empty.
                        String regionPhoneCode = regionInfo.getRegionPhoneCode().trim();
                        if (!TextUtils.isEmpty(regionPhoneCode) && !regionPhoneCode.startsWith("+")) {
                            regionPhoneCode = "+" + regionPhoneCode;
                        }
                        intent.putExtra("regionPhoneCode", regionPhoneCode);
                        ChoseRegionActivity.this.setResult(-1, intent);
                        ChoseRegionActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public final String getUrl() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // country comes from the current OverseaChecker.region instead of the fixed CN used by the
        // family screens.
        String region = OverseaChecker.region;
        paramsMap.put("country", region);
        paramsMap.put("deviceType", "app");
        paramsMap.put("lang", ParamUtils.getLanguage());
        paramsMap.put("verCode", "1.2.0.1");
        paramsMap.put("from", "com.evmerel.account");
        paramsMap.put("backAndroid", String.valueOf(1));
        // Type 2 opens the country list; every other type opens the phone-code list.
        String url = this.regionType == 2 ? PassportUrls.chooseCountryUrl : PassportUrls.chooseCountryPhoneCodeUrl;
        return UrlParamUtils.appendParams(url, paramsMap);
    }
}
