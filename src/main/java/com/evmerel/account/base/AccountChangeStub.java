/*
 * Implements the account change interface with methods that only write an info log line naming the
 * called method. Login requests, listener registrations and unregistrations are all ignored, so a
 * listener passed here is never kept or called back.
 */
package com.evmerel.account.base;
import logging.AccountLog;

import android.app.Activity;

import com.evmerel.account.base.common.absinterface.AccountChangeInterface;

public final class AccountChangeStub implements AccountChangeInterface {
    @Override
    public final void accountLoginForExternalApp(String str, String str2, String str3, Activity activity) {
        AccountLog.i("AccountChangeErrorImp", "accountLoginForExternalApp()");
    }

    @Override
    public final void registerOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener) {
        AccountLog.i("AccountChangeErrorImp", "registerOnAccountsChangeListeners()");
    }

    @Override
    public final void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener) {
        AccountLog.i("AccountChangeErrorImp", "unRegisterOnAccountsChangeListeners()");
    }
}
