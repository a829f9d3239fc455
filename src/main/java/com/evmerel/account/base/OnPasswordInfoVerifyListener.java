package com.evmerel.account.base;

/**
 * Gets the JSON result of a password verification.
 */
public interface OnPasswordInfoVerifyListener {
    void onPasswordInfoVerifyResult(String result);
}
