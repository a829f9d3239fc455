/*
 * Chooses once, when the lazily built singleton is constructed, which AccountLoginInterface serves
 * login calls, and exposes it in the accountLogin field. When AccountUtils.isVivoPhone is true, a
 * negative account version gives the logging-only AccountLoginErrorImp, a system-app caller gets
 * AccountManagerLoginPresenter, and any other caller gets a LoginStatePresenter. Otherwise the
 * passport SDK implementation is used when that interface exists. Any path that leaves the field
 * null ends with AccountLoginErrorImp, so it is non-null once initAccountLogin returns.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.presenter.AccountManagerLoginPresenter;
import com.evmerel.account.base.utils.AccountUtils;

public final class AccountLoginProxy {

    public static volatile AccountLoginProxy instance;
    public AccountLoginInterface accountLogin;

    public AccountLoginProxy() {
        initAccountLogin();
    }

    public static AccountLoginProxy getInstance() {
        if (instance == null) {
            synchronized (AccountLoginProxy.class) {
                if (instance == null) {
                    instance = new AccountLoginProxy();
                }
            }
        }
        return instance;
    }

    public final void initAccountLogin() {
        if (AccountUtils.isVivoPhone()) {
            AccountSdkLog.logInfo("AccountLoginProxy","isVivoPhone");
            if (AccountUtils.getAccountVersion() < 0) {
                accountLogin = new AccountLoginErrorImp();
            } else {
                if (CallerInfoHolder.getInstance().isSystemApp()) {
                    AccountSdkLog.logInfo("AccountLoginProxy","current is system app");
                    accountLogin = AccountManagerLoginPresenter.getInstance();
                } else {
                    AccountSdkLog.logInfo("AccountLoginProxy","current is not system app");
                    accountLogin = LoginStatePresenter.create();
                }
            }
        } else {
            if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
                AccountSdkLog.logInfo("AccountLoginProxy","not VivoPhone import SDK");
                accountLogin = PassportInterfaceProxy.getInstance().getAccountLoginImpl();
            }
        }
        // This covers the non-phone case without the passport SDK, and a null returned by
        // getAccountLoginImpl.
        if (accountLogin == null) {
            accountLogin = new AccountLoginErrorImp();
        }
    }
}
