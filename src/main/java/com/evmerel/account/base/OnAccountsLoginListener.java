package com.evmerel.account.base;

/**
 * Told whether an account is logged in on the device, after BBKAccountManager.isLogin(listener).
 */
public interface OnAccountsLoginListener {
    void onAccountsLogin(boolean isLogin);
}
