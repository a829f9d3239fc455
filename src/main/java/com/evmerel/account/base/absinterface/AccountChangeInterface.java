/*
 * Declares the account-change contract: signing in on behalf of another app's package, and adding
 * or removing OnAccountsChangeListener instances.
 */
package com.evmerel.account.base.absinterface;
import com.evmerel.account.base.OnAccountsChangeListener;

import android.app.Activity;

/**
 * Account change events and the sign-in for another app.
 */
public interface AccountChangeInterface {
    void accountLoginForExternalApp(String pkgID, String callerID, String eventID, Activity activity);

    void registerOnAccountsChangeListeners(OnAccountsChangeListener listener);

    void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener);
}
