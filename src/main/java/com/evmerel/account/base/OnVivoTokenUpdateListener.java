package com.evmerel.account.base;

/**
 * Told when the account's token has changed.
 */
public interface OnVivoTokenUpdateListener {
    void onVivoTokenUpdate(String vivoToken);
}
