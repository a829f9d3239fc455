package com.evmerel.account.base;

/**
 * Gets the signed-in account name, open id and token.
 */
public interface OnAccountDataListener {
    void onAccountInfo(String name, String openId, String token, boolean flag);
}
