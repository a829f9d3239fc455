package com.evmerel.account.base;

/**
 * Gets the JSON result of a trust verification.
 */
public interface OnTrustVerifyListener {
    void onTrustVerifyResult(String result);
}
