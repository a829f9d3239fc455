package com.evmerel.account.base.absinterface;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;

/**
 * Registers the listeners told when the signed-in account changes.
 */
public interface AccountLoginInterface {
    void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean updateImmediately);

    void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener);
}
