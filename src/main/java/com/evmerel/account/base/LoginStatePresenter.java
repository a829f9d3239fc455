/*
 * Listeners are kept in a copy-on-write list. The first registration creates one
 * AccountLoginObserver and registers it on AccountInfoUris.accountInfoUri, with descendant URIs
 * included. Removing the last listener unregisters the observer and resets loginState to 0, so a
 * later registration starts over. updateImmediately makes the observer run onChange at once
 * instead of waiting for a provider change.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.utils.AccountBaseLib;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Login-state listeners for apps that are not system apps: an {@link AccountLoginObserver} on the
 * account app's account info provider tells them when the login state changes.
 */
public final class LoginStatePresenter implements AccountLoginInterface {
    /** 1 logged in, -1 logged out, 0 not known yet. */
    public final AtomicInteger loginState = new AtomicInteger(0);
    public final CopyOnWriteArrayList<OnBBKAccountsUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private AccountLoginObserver observer;

    public static LoginStatePresenter create() {
        return new LoginStatePresenter();
    }

    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean updateImmediately) {
        // Null and duplicate listeners are not added, but a call with null still sets up the
        // observer.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (observer == null) {
            observer = new AccountLoginObserver(this);
            // A failed registration is logged, but the observer stays assigned, so the next
            // registration does not try again.
            try {
                AccountBaseLib.getContext().getContentResolver()
                        .registerContentObserver(AccountInfoUris.accountInfoUri, true, observer);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("AccountProviderLoginPresenter", "register observer", e);
            }
        }
        if (updateImmediately) {
            // This runs on the caller's thread, not on a provider notification.
            observer.onChange(false);
        }
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && observer != null) {
            AccountBaseLib.getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
            loginState.set(0);
        }
    }
}
