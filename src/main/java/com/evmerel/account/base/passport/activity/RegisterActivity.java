/*
 * Hosts the web registration page and turns its JavaScript "accountRegister" callback into an
 * activity result. getUrl builds the page address from the region, language and fixed app values.
 * initData sets the header and navigation and registers the JS handler. When the page reports
 * success, the openid and token cookies are read from the WebView cookie store for a
 * region-dependent domain and returned with RESULT_OK. In every other case the activity only
 * finishes.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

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

public class RegisterActivity extends BaseWebActivity {

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        PassportLog.info("RegisterActivity", "onActivityCreate");
        setContentView(R.layout.accountsdk_account_register_activity);
        this.initViews();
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
            header.setLeftText(com.evmerel.account.base.passport.R.string.accountsdk_register_title);
        } else {
            PassportLog.error("BaseActivity", "mHeader is null");
        }
        this.setHeaderTitleColor(com.evmerel.account.base.passport.R.color.header_view_middle_title_color);
        this.initNavigation();
        // The handler name must match the one the page calls. The callback passes only the JSON
        // payload on and ignores the url argument.
        this.registerJsHandler("accountRegister", new CallBack() {
            @Override
            public void onCallBack(String params, String url) {
                RegisterActivity.this.doAccountRegister(params);
            }
        });
    }

    @Override
    public final String getUrl() {
        HashMap<String, String> urlParams = new HashMap();
        urlParams.put("country", OverseaChecker.region);
        urlParams.put("pageType", "app");
        urlParams.put("deviceType", "app");
        urlParams.put("lang", ParamUtils.getLang());
        urlParams.put("from", "com.evmerel.account");
        String url = UrlParamUtils.appendParams(PassportUrls.registerUrl, urlParams);
        PassportLog.info("RegisterActivity", "URL is " + url);
        return url;
    }

    private void doAccountRegister(String json) {
        PassportLog.info("RegisterActivity", "-----doAccountRegister()-----");
        PassportLog.info("RegisterActivity", json);

        try {
            JSONObject rootObject = new JSONObject(json);
            int retCode = JsonResponseUtils.getCodeFromJson(rootObject);
            // Only code 0 leads to reading cookies. Any other code, or a JSON parse failure caught
            // below, ends in the plain finish at the bottom with no result set.
            if (retCode == 0) {
                // The cookie domain depends on OverseaChecker.updateOverSea() and, for the
                // overseas case, on whether ParamUtils.brand matches one brand name ignoring case.
                String cookieDomain = OverseaChecker.updateOverSea() ? (!TextUtils.isEmpty(ParamUtils.brand) && "iqoo".equalsIgnoreCase(ParamUtils.brand) ? ".iqoo.com" : ".vivo.com") : ".vivo.com.cn";
                String cookies = CookieManager.getInstance().getCookie(cookieDomain);
                // Cookies come back as one "name=value; name=value" string, which is split on "; "
                // into entries.
                String[] spilts = cookies.split("; ");
                String openid = "";
                String vivotoken = "";
                int count = spilts.length;

                for (int i = 0; i < count; ++i) {
                    String item = spilts[i];
                    // A limit of 2 keeps any '=' inside the value: "key=a=b" gives "key" and
                    // "a=b". Entries without '=' yield one part and are skipped.
                    String[] itemSplits = item.split("=", 2);
                    if (itemSplits.length == 2) {
                        String key = itemSplits[0];
                        if ("vivo_account_cookie_iqoo_openid".equals(key)) {
                            openid = itemSplits[1];
                        } else if ("vivo_account_cookie_iqoo_vivotoken".equals(key)) {
                            vivotoken = itemSplits[1];
                        }
                    }
                }

                // Both cookies must be non-empty. If either is missing, the activity finishes
                // without setting a result, so the caller receives RESULT_CANCELED.
                if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(vivotoken)) {
                    this.finish();
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("openid", openid);
                intent.putExtra("vivotoken", vivotoken);
                // -1 is RESULT_OK, and the intent carries the two cookie values under the "openid"
                // and "vivotoken" keys.
                this.setResult(-1, intent);
                this.finish();
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("RegisterActivity", "", e);
        }

        this.finish();
    }
}
