package com.evmerel.account.base;

/**
 * Gets the JSON result of an open token request.
 */
public interface OnOpentokenResultListener {
    void onOpentokenResult(String result);
}
