/*
 * Receives the third-party login switch settings from the server, caches them and applies them
 * through ThirdPartyStateQuery. Code 0 stores the response as JSON and then updates the Google
 * flag; code 20002 posts a ThirdPartyStateRetry to the main thread. Other codes, a null reply or
 * null data change nothing, and failures are only logged.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;

import android.content.Context;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.google.gson.Gson;

public final class ThirdPartyStateCallback extends RequestCallback {
    public final ThirdPartyStateQuery query;

    public ThirdPartyStateCallback(ThirdPartyStateQuery thirdPartyStateQuery) {
        // dataType matches the ThirdPartyLoginSwitchRspBean cast in onResult.
        this.dataType = ThirdPartyLoginSwitchRspBean.class;
        this.query = thirdPartyStateQuery;
    }

    @Override // com.evmerel.account.base.passport.RequestCallback
    public final void onResult(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.info("GoogleOauthLoginPresenter", "updateThirdPartyLoginState onResponse ");
        if (dataResponse != null) {
            try {
                if (dataResponse.data != null) {
                    int code = dataResponse.getCode();
                    if (code != 0) {
                        if (code == 20002) {
                            // The retry is posted to the main-thread Handler and not run on the
                            // callback's thread.
                            MainHandler.getHandler().post(new ThirdPartyStateRetry(this));
                        }
                    } else {
                        ThirdPartyLoginSwitchRspBean loginSwitchRsp = (ThirdPartyLoginSwitchRspBean) dataResponse.data;
                        Context context = AccountBaseLib.getContext();
                        if (loginSwitchRsp != null) {
                            // The JSON copy is saved under sp_auth_config_switch_login_in before
                            // handleLoginSwitch runs, so the cache holds the reply even if
                            // handling throws.
                            FunctionUtils.saveString(context, "sp_auth_config_switch_login_in", new Gson().toJson(loginSwitchRsp));
                        }
                        this.query.handleLoginSwitch(loginSwitchRsp);
                    }
                }
            } catch (Exception e) {
                PassportLog.errorWithThrowable("GoogleOauthLoginPresenter", "", e);
            }
        }
    }

    @Override // com.evmerel.account.base.passport.RequestCallback
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        PassportLog.debugWithException("GoogleOauthLoginPresenter", "updateThirdPartyLoginState onFailure : ", unsupportedOperationException);
    }
}
