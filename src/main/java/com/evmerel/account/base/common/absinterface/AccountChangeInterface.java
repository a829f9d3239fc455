/*
 * Declares the account-change part that PassportInterface hands out through getAccountChangeImpl:
 * sign-in for another app, and registering or removing OnAccountsChangeListener instances.
 */
package com.evmerel.account.base.common.absinterface;
import com.evmerel.account.base.OnAccountsChangeListener;

import android.app.Activity;

/**
 * Account change events and the sign-in for another app.
 */
public interface AccountChangeInterface {
    void accountLoginForExternalApp(String str, String str2, String str3, Activity activity);

    void registerOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener);

    void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener);
}
