package com.evmerel.account.base;

/**
 * Gets the JSON result of an account info request.
 */
public interface OnAccountInfoResultListener {
    void onAccountInfoResult(String result);
}
