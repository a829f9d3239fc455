/*
 * Shows a web page for simple-password verification and relays its outcome. onActivityCreate reads
 * randomNum and page_from from the intent. getUrl appends them, with the language, region and
 * fixed values, to the page address, and initData registers the "simplePwdVerify" JS handler. On
 * code 0 the handler opens ChangePassWordActivity with the returned random number, and
 * onActivityResult passes that screen's result back to the caller. Code 20002 is returned as the
 * result code, and any other code only finishes.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.JsonResponseUtils;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.UrlParamUtils;
import com.evmerel.account.base.passport.widget.HeaderView;
import com.vivo.ic.webview.CallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class SimplePwdVerifyWebActivity extends BaseWebActivity {
    /**
     * Starts as an empty string, but the intent extra replaces it and is null when the extra is
     * absent.
     */
    public String randomNum = "";
    public String pageFrom;

    public SimplePwdVerifyWebActivity() {
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        PassportLog.info("SimplePwdVerifyWebActivity", "onActivityCreate()  enter .............");
        super.onActivityCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // With no intent, both fields keep their defaults: an empty randomNum and a null pageFrom.
        if (intent != null) {
            this.randomNum = intent.getStringExtra("randomNum");
            this.pageFrom = intent.getStringExtra("page_from");
        }

    }

    @Override
    public final void onBackClick() {
        this.finish();
    }

    @Override
    public final void initData() {
        super.initData();
        HeaderView header = this.headerView;
        if (header != null) {
            header.setLeftText(R.string.accountsdk_verify_identify_num_label);
        } else {
            PassportLog.error("BaseActivity", "mHeader is null");
        }
        this.setHeaderTitleColor(R.color.header_view_middle_title_color);
        this.initNavigation();
        this.registerJsHandler("simplePwdVerify", new CallBack() {
            @Override
            public void onCallBack(String json, String url) {
                PassportLog.debug("SimplePwdVerifyWebActivity", "simplePwdVerify(), json:" + json);
                // Empty JSON is ignored, so the page stays open and nothing is returned.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        int code = JsonResponseUtils.getCodeFromJson(object);
                        String msg = JsonResponseUtils.getStringField(object, "msg");
                        JSONObject dataJson = JsonResponseUtils.getDataObject(object);
                        // The random number comes from the "data" object, not the root, and it is
                        // what ChangePassWordActivity receives.
                        String randomNum = JsonResponseUtils.getStringField(dataJson, "randomNum");
                        if (!TextUtils.isEmpty(msg)) {
                            // Any server message is shown as a short toast, whatever the code.
                            Toast.makeText(SimplePwdVerifyWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                        if (code == 0) {
                            Intent intent = new Intent(SimplePwdVerifyWebActivity.this, ChangePassWordActivity.class);
                            intent.putExtra("randomNum", randomNum);
                            intent.putExtra("change_pwd_from", "2");
                            // Request code 1 is the one onActivityResult matches to forward the
                            // change-password result.
                            SimplePwdVerifyWebActivity.this.startActivityForResult(intent, 1);
                        } else if (code == 20002) {
                            // The caller gets 20002 as the result code with no data intent.
                            SimplePwdVerifyWebActivity.this.setResult(20002);
                            SimplePwdVerifyWebActivity.this.finish();
                        } else {
                            SimplePwdVerifyWebActivity.this.finish();
                        }
                    } catch (Exception e) {
                        // A parse failure only prints a stack trace, and the page stays open.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public final String getUrl() {
        HashMap<String, String> urlParams = new HashMap();
        urlParams.put("country", OverseaChecker.region);
        urlParams.put("deviceType", "app");
        urlParams.put("lang", ParamUtils.getLang());
        urlParams.put("verCode", "1.2.0.1");
        urlParams.put("from", "com.evmerel.account");
        urlParams.put("page_from", this.pageFrom);
        urlParams.put("randomNum", this.randomNum);
        urlParams.put("authRandomNum", null);
        String simplePwdVerifyUrl = PassportUrls.hasLoggedInAuthAppListUrl;
        String url = "https://usrsys.vivo.com.cn/#/simplePasswordWay";
        url = UrlParamUtils.appendParams(url, urlParams);
        PassportLog.debug("SimplePwdVerifyWebActivity", "getLoadUrl() , url=" + url);
        return url;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1, the ChangePassWordActivity launch, is handled. RESULT_OK (-1)
        // passes the returned intent on, any other result becomes RESULT_CANCELED (0) with no
        // data, and the activity finishes either way.
        if (1 == requestCode) {
            if (resultCode == -1) {
                this.setResult(-1, intent);
            } else {
                this.setResult(0, (Intent) null);
            }

            this.finish();
        }

    }

    /** Opens the verification page for the account's random number; it reports under requestCode. */
    public static void startActivityForResult(Activity activity, String randomNum, int requestCode, String pageFrom) {
        Intent intent = new Intent(activity, SimplePwdVerifyWebActivity.class);
        intent.putExtra("randomNum", randomNum);
        intent.putExtra("page_from", pageFrom);
        activity.startActivityForResult(intent, requestCode);
    }
}
