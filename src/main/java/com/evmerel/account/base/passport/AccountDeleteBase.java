/*
 * Holds the account-deletion screen so callbacks such as DeleteAccountCallback can update or close
 * it.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.activity.AccountDeleteActivity;

public final class AccountDeleteBase extends PassportBasePresenter {
    public final AccountDeleteActivity activity;

    public AccountDeleteBase(AccountDeleteActivity accountDeleteActivity) {
        this.activity = accountDeleteActivity;
    }
}
