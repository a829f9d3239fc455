package com.evmerel.account.base;

import android.accounts.Account;

/**
 * Told when the signed-in account changes (sign-in or sign-out).
 */
public interface OnBBKAccountsUpdateListener {
    void onAccountsUpdated(Account[] accounts);
}
