package com.evmerel.account.base.listener;

/**
 * Gets the nickname config: whether filling the nickname is on, and its JSON config.
 */
public interface OnNicknameConfigListener {
    void onNicknameConfigResult(boolean switchOpen, String config);
}
