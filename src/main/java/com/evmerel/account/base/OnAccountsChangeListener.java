package com.evmerel.account.base;

/**
 * Gets the JSON description of an account change.
 */
public interface OnAccountsChangeListener {
    void onAccountsChanged(String result);
}
