/*
 * Process-wide singleton that keeps the registered account-change listeners and passes external
 * login requests on to AccountInfoManager. The listeners live in a CopyOnWriteArrayList, so
 * iterating over them while another thread registers or removes one throws no
 * ConcurrentModificationException.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountChangeManager implements AccountChangeInterface {
    public static volatile AccountChangeManager instance;
    public final CopyOnWriteArrayList<OnAccountsChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AccountChangeManager getInstance() {
        if (instance == null) {
            synchronized (AccountChangeManager.class) {
                if (instance == null) {
                    instance = new AccountChangeManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void accountLoginForExternalApp(String str, String str2, String str3, Activity activity) {
        AccountInfoManager.getInstance().login(str, str2, str3, activity);
    }

    @Override
    public final void registerOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener) {
        PassportLog.info("AccountPassportChangePresenter", "registBBKAccountsUpdateListener");
        // Null listeners and listeners already in the list are ignored.
        if (onAccountsChangeListener != null && !this.listeners.contains(onAccountsChangeListener)) {
            this.listeners.add(onAccountsChangeListener);
        }
    }

    @Override
    public final void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener) {
        PassportLog.info("AccountPassportChangePresenter", "unRegistBBKAccountsUpdateListener");
        // Removing a listener that was never registered changes nothing.
        if (onAccountsChangeListener != null) {
            this.listeners.remove(onAccountsChangeListener);
        }
    }
}
