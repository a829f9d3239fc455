package com.evmerel.account.base;

/**
 * Gets the JSON result of a retrieved info request.
 */
public interface OnRetrievedInfoListener {
    void onRetrievedInfoResult(String result);
}
