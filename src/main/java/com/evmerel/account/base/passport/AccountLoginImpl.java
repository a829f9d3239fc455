/*
 * Keeps one process-wide registry of OnBBKAccountsUpdateListener objects, reached through
 * getInstance. The instance is created lazily with double-checked locking on a volatile field, so
 * concurrent first calls end up sharing one object. Registration skips null and already-present
 * listeners. The copy-on-write list lets the registry be iterated while listeners are added or
 * removed.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountLoginImpl implements AccountLoginInterface {
    public static volatile AccountLoginImpl instance;

    public final CopyOnWriteArrayList<OnBBKAccountsUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static AccountLoginImpl getInstance() {
        if (instance == null) {
            synchronized (AccountLoginImpl.class) {
                if (instance == null) {
                    instance = new AccountLoginImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public final void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener onBBKAccountsUpdateListener, boolean z) {
        PassportLog.info("AccountPassportLoginPresenter", "registBBKAccountsUpdateListener");
        // A listener that is already registered is not added twice, so registering it again has no
        // effect.
        if (!(onBBKAccountsUpdateListener == null || this.listeners.contains(onBBKAccountsUpdateListener))) {
            this.listeners.add(onBBKAccountsUpdateListener);
        }
    }

    @Override
    public final void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener onBBKAccountsUpdateListener) {
        PassportLog.info("AccountPassportLoginPresenter", "unRegistBBKAccountsUpdateListener");
        if (onBBKAccountsUpdateListener != null) {
            this.listeners.remove(onBBKAccountsUpdateListener);
        }
    }
}
