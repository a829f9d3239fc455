package com.evmerel.account.base;

/**
 * Result of a custom verify started by BBKAccountManager.accountCustomVerify, as a JSON string
 * with "stat", "msg" and "fromcontext".
 */
public interface OnCustomVerifyListener {
    void onCustomVerifyResult(String result);
}
