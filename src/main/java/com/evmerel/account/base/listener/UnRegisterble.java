package com.evmerel.account.base.listener;

/**
 * A pending request whose listener can be dropped.
 */
public interface UnRegisterble {
    void unregisterListener();
}
