package com.evmerel.account.base.common.absinterface;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;

/**
 * Registers the listeners told when the signed-in account changes.
 */
public interface AccountLoginInterface {
    void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener onBBKAccountsUpdateListener, boolean b);

    void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener onBBKAccountsUpdateListener);
}
