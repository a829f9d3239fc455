package com.evmerel.account.base;

/**
 * Gets the JSON account info answered by the account service.
 */
public interface OnAccountInfoRemouteResultListener {
    void onAccountInfoResult(String result);
}
