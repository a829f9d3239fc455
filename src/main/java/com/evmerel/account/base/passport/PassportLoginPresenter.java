/*
 * Forwards account-list updates to registered listeners. onAccountsUpdated hands the Account array
 * to each listener in a copy-on-write list, and the register and unregister methods keep that list
 * free of nulls and duplicates. Registration never triggers a callback itself, so a new listener
 * first hears from the next onAccountsUpdated call.
 */
package com.evmerel.account.base.passport;

import android.accounts.Account;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class PassportLoginPresenter implements AccountLoginInterface {
    public static final String TAG = "AccountPassportLoginPresenter";

    public static volatile PassportLoginPresenter INSTANCE;
    public CopyOnWriteArrayList<OnBBKAccountsUpdateListener> mListeners = new CopyOnWriteArrayList<>();

    public static PassportLoginPresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (PassportLoginPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PassportLoginPresenter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The same array instance goes to every listener, so one listener changing its elements
     * affects those after it. An exception stops the loop.
     */
    public void onAccountsUpdated(Account[] accounts) {
        VPLog.i(TAG, "onAccountsUpdated ...");
        for (OnBBKAccountsUpdateListener accountsUpdateListener : mListeners ) {
            accountsUpdateListener.onAccountsUpdated(accounts);
        }
    }

    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean notifyImmediately) {
        VPLog.i(TAG, "registBBKAccountsUpdateListener");
        if (listener == null) {
            return;
        }
        // The contains check keeps one entry per listener, so a second registration adds nothing.
        boolean contain = mListeners.contains(listener);
        if (!contain) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        VPLog.i(TAG, "unRegistBBKAccountsUpdateListener");
        if (listener == null) {
            return;
        }
        // Listeners that are not registered are ignored; matching is by equals.
        boolean contain = mListeners.contains(listener);
        if (contain) {
            mListeners.remove(listener);
        }
    }
}
