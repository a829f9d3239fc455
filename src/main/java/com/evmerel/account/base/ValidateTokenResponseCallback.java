/*
 * Handles the HTTP reply of the token validation request started by ValidateTokenPresenter or
 * ValidateTokenAccountInfoListener. Results are dropped once the presenter's userInfoListener is
 * cleared. A 200 reply decides where the token comes from. A 20002 reply clears the cached token
 * and may start password verification. Network failures map to -1 and parse failures to -8.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.utils.AccountUtils;

import org.json.JSONObject;

public final class ValidateTokenResponseCallback implements NetCallback {
    public final ValidateTokenPresenter presenter;

    public ValidateTokenResponseCallback(ValidateTokenPresenter validateTokenPresenter) {
        this.presenter = validateTokenPresenter;
    }

    @Override
    public final void onError(int code, Exception e) {
        if (presenter.userInfoListener == null) {
            return;
        }
        // Any transport failure reports -1 with no data, whatever the code.
        CallbackDispatcher.dispatch(-1, "net err", presenter.userInfoListener, null);
    }

    @Override
    public final void onResponse(int code, String response) {
        AccountSdkLog.logDebug("ValidateTokenPresenter", "onResponse : " + code);
        if (presenter.userInfoListener == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(response);
            // getInt throws on a missing or non-numeric stat, which lands in the catch as -8.
            int stat = data.getInt("stat");
            String msg = data.optString("msg");
            String vivoToken = "";
            if (stat == 200) {
                // When isVivoPhone is false, the token comes from getvivoToken only if the
                // passport interface exists; otherwise success is reported with an empty token and
                // therefore with no data Bundle.
                if (!AccountUtils.isVivoPhone()) {
                    if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
                        vivoToken = AccountManagerHolder.getInstance().getvivoToken();
                        presenter.notifyResult(stat, vivoToken, msg);
                    } else {
                        presenter.notifyResult(stat, vivoToken, msg);
                    }
                } else {
                    vivoToken = AccountManagerHolder.getInstance().getvivoTokenNew();
                    // An empty token triggers a remote lookup; TokenValidateResultListener is
                    // registered before the request and completes the callback.
                    if (TextUtils.isEmpty(vivoToken)) {
                        //手机存在 bbkaccount 但是不存在vivotoken，从 account.apk 里面获取vivotoken。
                        AccountInfoAidlManager.getInstance().registerListener(new TokenValidateResultListener(presenter, stat, msg));
                        AccountInfoAidlManager.getInstance().getAccountInfoRemote(false, null);
                    } else {
                        presenter.notifyResult(stat, vivoToken, msg);
                    }
                }
            } else if (stat == 20002) {
                AccountInfoCache.getInstance().removeVivoToken();
                vivoToken = "";
                //尝试获取密码验证的token
                if (AccountUtils.isAccountAppSupportAIDL()) {
                    if (presenter.activityRef != null && presenter.activityRef.get() != null) {
                        AidlManagerFactory.getVerifyPwdAidlManager().verifyPasswordInfo(1,
                                AccountBaseLib.getContext().getPackageName(), presenter.activityRef.get(), null);
                        return;
                    }
                }
                // Otherwise 20002 is reported with no data.
                presenter.notifyResult(stat, vivoToken, msg);
            } else {
                presenter.notifyResult(stat, vivoToken, msg);
            }
        } catch (Exception e) {
            CallbackDispatcher.dispatch(-8, "data err", presenter.userInfoListener, null);
        }

    }
}
