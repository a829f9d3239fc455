/*
 * Loads the deletion web page and answers its operationBeforeFinish call. The page's randomNum and
 * the common parameters go to the check-exist request, whose callback gets the presenter and the
 * page's callback id. Which page loads depends on the overseas check, and its address carries
 * country, language and source. On leaving, RESULT_OK is set only when no account is logged in any
 * more, so the caller can tell a completed deletion from a cancel.
 */
package com.evmerel.account.base.passport.activity;

import com.evmerel.account.base.passport.AccountDeleteBase;
import com.evmerel.account.base.passport.AccountInfoManager;
import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.DeleteAccountCallback;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.RequestManager;
import com.evmerel.account.base.passport.UrlParamUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The account deletion page. When the page asks to finish with the account's random number, the
 * deletion is requested (DeleteAccountCallback); once the account is gone the page's handler is
 * called back, and the caller gets RESULT_OK.
 */
public class AccountDeleteActivity extends BaseWebActivity {
    public AccountDeleteBase presenter;

    @Override
    public final void initHeader() {
        super.initHeader();
        setupHeader();
        // This must exist before the handler can run, since each request's callback is built with
        // it.
        presenter = new AccountDeleteBase(this);
        registerJsHandler("operationBeforeFinish", (data, callbackId) -> {
            try {
                HashMap<String, String> params = new HashMap<>();
                ParamUtils.putParam(params, "randomNum", new JSONObject(data).optString("randomNum"));
                appendCommonParams(params);
                RequestManager.sendRequest(PassportUrls.checkExistUrl, params, new DeleteAccountCallback(presenter, callbackId));
            } catch (Exception e) {
                PassportLog.errorWithThrowable("AccountDeleteActivity", "operationBeforeFinish", e);
            }
        });
    }

    @Override
    public final String getUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("country", OverseaChecker.region);
        params.put("lang", ParamUtils.getLanguage());
        params.put("from", "com.evmerel.account");
        return UrlParamUtils.appendParams(OverseaChecker.updateOverSea() ? PassportUrls.logoutSelfUrl : PassportUrls.selfLogoutUrl, params);
    }

    @Override
    public final void onCancel() {
        // Cancelling goes through finish, so the result rule below still applies.
        finish();
    }

    @Override
    public final void finish() {
        // An account that is still logged in means no deletion happened, so no result is set and
        // the caller sees the default RESULT_CANCELED.
        if (!AccountInfoManager.getInstance().isLogin()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
