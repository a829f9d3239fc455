/*
 * Lazily built singleton that picks one account info implementation and forwards every getter to
 * it. While PassportInterfaceProxy reports no passport interface, the holder keeps
 * AccountInfoErrorImpl. Each getInstance call checks for that fallback and builds a new holder
 * once the passport interface exists.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;

/**
 * The account info implementation that the client reads the signed-in account from: the passport
 * one once AccountPassportProvider has handed it in, else the error one (answers "not signed in").
 */
public final class AccountManagerHolder {
    /**
     * Volatile, so the double-checked lock in getInstance hands a fully built holder to other
     * threads.
     */
    private static volatile AccountManagerHolder instance;
    public final AccountInfoInterface accountInfo;

    private AccountManagerHolder() {
        AccountInfoInterface info = null;
        if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            info = PassportInterfaceProxy.getInstance().getAccountInfoImpl();
        }
        // Falls back both when no passport interface exists and when it gives a null
        // implementation.
        accountInfo = info != null ? info : new AccountInfoErrorImpl();
    }

    public static AccountManagerHolder getInstance() {
        // Built again once the passport is handed in after a first read that found none.
        if (instance == null || instance.accountInfo instanceof AccountInfoErrorImpl
                && PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            synchronized (AccountManagerHolder.class) {
                // This check skips rebuilding when another thread replaced the fallback holder
                // while this one waited for the lock. If the passport's implementation is still
                // null, the new holder holds the fallback again, so later calls keep rebuilding
                // it.
                if (instance == null || instance.accountInfo instanceof AccountInfoErrorImpl) {
                    instance = new AccountManagerHolder();
                }
            }
        }
        return instance;
    }

    public String getAccountInfo(String key) {
        // Every getter forwards to the implementation chosen at construction; a call on the
        // fallback answers as not signed in.
        return accountInfo.getAccountInfo(key);
    }

    public String getAccountNameType() {
        return accountInfo.getAccountNameType();
    }

    public String getAccountRegionCode() {
        return accountInfo.getAccountRegionCode();
    }

    public String getAccountRole() {
        return accountInfo.getAccountRole();
    }

    public String getEmail(boolean secret) {
        return accountInfo.getEmail(secret);
    }

    public String getOpenid() {
        return accountInfo.getOpenid();
    }

    public String getPhonenum(boolean secret) {
        return accountInfo.getPhonenum(secret);
    }

    public String getSk() {
        return accountInfo.getSk();
    }

    public String getUserName() {
        return accountInfo.getUserName();
    }

    public String getUuid() {
        return accountInfo.getUuid();
    }

    public String getvivoToken() {
        return accountInfo.getvivoToken();
    }

    public String getvivoTokenNew() {
        return accountInfo.getvivoTokenNew();
    }

    public boolean isLogin() {
        return accountInfo.isLogin();
    }

    public void removeAccount() {
        accountInfo.removeAccount();
    }
}
