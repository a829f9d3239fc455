/*
 * Starts token validation by one of three routes and returns the started object, so the caller can
 * unregister it. A non-empty token goes straight to ValidateTokenPresenter.requestValidateToken.
 * Otherwise, when the account app supports extras data, a ValidateTokenCommand is executed.
 * Failing both, a presenter is set up by hand and routed by login state and device type.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.ThreadPoolExecutor;

import vivo.util.VLog;

public final class ValidateTokenProxy {
    public static UnRegisterble validateToken(String pkgName, String fromDetail, String vivoToken, Activity fromContext, OnUserInfoReceiveListener listener) {
        UnRegisterble unRegisterble;
        if (!TextUtils.isEmpty(vivoToken)) {
            AccountSdkLog.logDebug("ValidateTokenProxy", "vivo token is not empty ...");
            unRegisterble = new ValidateTokenPresenter();
            ((ValidateTokenPresenter) unRegisterble).requestValidateToken(pkgName, fromDetail, vivoToken, fromContext, listener);
        } else if (AccountUtils.isAccountSupportedExtrasData()) {
            ThreadPoolExecutor executor = CommandExecutorHolder.executor;
            unRegisterble = new ValidateTokenCommand(pkgName, fromDetail, fromContext, listener);
            ((BaseCommand) unRegisterble).execute();
        } else {
            // On this route nothing is started when the listener is null, but the presenter is
            // still returned.
            unRegisterble = new ValidateTokenPresenter();
            AccountSdkLog.logDebug("ValidateTokenPresenter", "------ validate token begin ---------");
            ((ValidateTokenPresenter) unRegisterble).userInfoListener = listener;
            if (((ValidateTokenPresenter) unRegisterble).userInfoListener != null) {
                if (!AccountManagerHolder.getInstance().isLogin()) {
                    // When no account is logged in, the listener gets code -4 and no request is
                    // made.
                    CallbackDispatcher.dispatch(-4, "account is not login", ((ValidateTokenPresenter) unRegisterble).userInfoListener, null);
                } else if (AccountUtils.isVivoPhone()) {
                    // On the phone route, the account data comes over the account info service and
                    // goes to a ValidateTokenAccountInfoListener built with this presenter and the
                    // caller's details.
                    GetOpenidAidl.getInstance().getAccountData(new ValidateTokenAccountInfoListener((ValidateTokenPresenter) unRegisterble, fromContext, pkgName, fromDetail));
                } else {
                    VLog.i("ValidateTokenPresenter", "this is not vivo phone");
                    // Otherwise the passport SDK is required. With it, the current token from
                    // AccountManagerHolder is validated; without it, code 300 is reported.
                    if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
                        ((ValidateTokenPresenter) unRegisterble).requestValidateToken(pkgName, fromDetail, AccountManagerHolder.getInstance().getvivoToken(), fromContext, listener);
                    } else {
                        CallbackDispatcher.dispatch(300, "not support passportSdk", ((ValidateTokenPresenter) unRegisterble).userInfoListener, null);
                    }
                }
            }
        }
        return unRegisterble;
    }
}
