/*
 * Forwards each account-list change reported by the account SDK straight to AccountManager's
 * update handler, passing the array through untouched.
 */
package com.vivo.common.manager;

import android.accounts.Account;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;

public final class AccountsUpdateListener implements OnBBKAccountsUpdateListener {
    @Override
    public final void onAccountsUpdated(Account[] accountArr) {
        AccountManager.onBbkAccountsUpdated(accountArr);
    }

}
