/*
 * Handles the reply saying which third-party logins are enabled, with the data parsed as
 * ThirdPartyLoginSwitchRspBean. On code 0 it caches the bean as Gson JSON through FunctionUtils
 * and hands it to the owner of the OauthManagerCallback. On code 20002 it posts an
 * ActivityRefreshRunnable to the main handler. Request errors are only logged.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;

import android.content.Context;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.google.gson.Gson;

public final class OauthLoginStateCallback extends RequestCallback {
    public final OauthManagerCallback callback;

    public OauthLoginStateCallback(OauthManagerCallback callback2) {
        this.callback = callback2;
        this.dataType = ThirdPartyLoginSwitchRspBean.class;
    }

    @Override
    public final void onResult(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.info("OauthManagerOverSeaFragmentPresenter", "updateThirdPartyLoginState onResponse ");
        // Replies without a response or without data are ignored, so code 20002 is acted on only
        // when data is present.
        if (dataResponse == null) {
            return;
        }
        if (dataResponse.data != null) {
            try {
                int code = ((DataResponse) obj).getCode();
                // Only code 0 carries a ThirdPartyLoginSwitchRspBean; the cached JSON is what later reads of
                // this setting get.
                if (code == 0) {
                    ThirdPartyLoginSwitchRspBean loginSwitchRsp = (ThirdPartyLoginSwitchRspBean) ((DataResponse) obj).data;
                    Context context = AccountBaseLib.getContext();
                    if (loginSwitchRsp != null) {
                        FunctionUtils.saveString(context, "sp_auth_config_switch_login_in", new Gson().toJson(loginSwitchRsp));
                    }
                    OauthManagerCallback oauthManagerCallback = this.callback;
                    // With a null callback the cache is still written; only the owner notification
                    // is skipped.
                    if (oauthManagerCallback != null) {
                        PassportLog.debug("OauthManagerOverSeaFragmentPresenter", "onSupportThirdPartyLoginResult（） enter");
                        if (loginSwitchRsp != null) {
                            oauthManagerCallback.owner.onSupportThirdPartyLoginResult(loginSwitchRsp);
                        }
                    }
                } else if (code == 20002) {
                    MainHandler.getHandler().post(new ActivityRefreshRunnable(this));
                }
            } catch (Exception e) {
                PassportLog.errorWithThrowable("OauthManagerOverSeaFragmentPresenter", "", e);
            }
        }
    }

    @Override
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        PassportLog.debugWithException("OauthManagerOverSeaFragmentPresenter", "updateThirdPartyLoginState onFailure : ", unsupportedOperationException);
    }
}
