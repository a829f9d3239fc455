/*
 * Watches for content changes and calls back registered listeners only when the login state
 * actually flips. It compares the account manager's current state, 1 for logged in and -1
 * otherwise, with the state stored in the shared presenter. On a flip it records the new state and
 * passes every listener the same array: one Account built from the current user name, or an empty
 * array when there is no name. With no Handler, onChange runs on whichever thread delivers the
 * notification.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class AccountLoginObserver extends ContentObserver {
    /**
     * Shared with the presenter: its loginState holds the last seen state, and its listeners are
     * the ones called back.
     */
    public final LoginStatePresenter presenter;

    public AccountLoginObserver(LoginStatePresenter presenter) {
        super((Handler)null);
        this.presenter = presenter;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AccountSdkLog.logInfo("AccountProviderLoginPresenter", "onAccountsUpdated ...");
        // Encodes the state as 1 or -1, the same values stored in presenter.loginState, so the two
        // can be compared directly.
        int currentLogin = AccountManagerHolder.getInstance().accountInfo.isLogin() ? 1 : -1;
        int lastLogin = this.presenter.loginState.get();
        AccountSdkLog.logDebug("AccountProviderLoginPresenter", "last login state is: " + lastLogin + ",current login state is " + currentLogin);
        // Example: a stored -1 and a current 1 is a login, so the state is saved and listeners
        // fire. Two equal values, such as 1 and 1, only log and return.
        if(lastLogin != currentLogin) {
            this.presenter.loginState.set(currentLogin);
            AccountSdkLog.logDebug("AccountProviderLoginPresenter", "mListeners size is: " + this.presenter.listeners.size());
            String userNameStr = BBKAccountManager.getInstance().getUserName();
            ArrayList<Account> accountTempList = new ArrayList();
            // The user name is read on its own, not from the login flag, so a login flip with an
            // empty name still reaches listeners as a logout.
            if(!TextUtils.isEmpty(userNameStr)) {
                Account account = new Account(userNameStr, "BBKOnLineService");
                AccountSdkLog.logDebug("AccountProviderLoginPresenter", "login callback");
                accountTempList.add(account);
            } else {
                AccountSdkLog.logDebug("AccountProviderLoginPresenter", "username is null, logout callback");
            }

            // The array is empty on logout and holds one element on login; listeners tell the two
            // apart by its length.
            Account[] accounts = (Account[])accountTempList.toArray(new Account[accountTempList.size()]);
            Iterator iterator = this.presenter.listeners.iterator();

            while(iterator.hasNext()) {
                OnBBKAccountsUpdateListener accountUpdateListener = (OnBBKAccountsUpdateListener)iterator.next();
                AccountSdkLog.logDebug("AccountProviderLoginPresenter", "----------------accountUpdateListener---------");
                accountUpdateListener.onAccountsUpdated(accounts);
            }

        } else {
            AccountSdkLog.logDebug("AccountProviderLoginPresenter", currentLogin == 1?"lastLogin is Login && currentAccount is login,do not call back":"lastLogin is logoff && currentAccount is null,do not call back");
        }
    }
}
