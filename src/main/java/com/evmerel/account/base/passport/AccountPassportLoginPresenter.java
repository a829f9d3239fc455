/*
 * Keeps one shared list of account-update listeners and passes each accounts update on to them.
 * Callers get the single instance from getInstance and register or unregister listeners. The code
 * that receives an account change calls onAccountsUpdated, which hands the same array to every
 * registered listener in the order they registered.
 */
package com.evmerel.account.base.passport;

import android.accounts.Account;

import logging.AccountLog;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.absinterface.AccountLoginInterface;

import java.util.concurrent.CopyOnWriteArrayList;

public class AccountPassportLoginPresenter implements AccountLoginInterface {
    private static final String TAG = "AccountPassportLoginPresenter";

    /**
     * The list is copy-on-write, so onAccountsUpdated loops over a snapshot. A listener that
     * registers or unregisters during a callback does not disturb the loop in progress.
     */
    private CopyOnWriteArrayList<OnBBKAccountsUpdateListener> mListeners = new CopyOnWriteArrayList();

    private static volatile AccountPassportLoginPresenter INSTANCE = null;

    private AccountPassportLoginPresenter() {
    }

    /**
     * Double-checked locking: the field is volatile, so an instance built inside the lock is
     * visible to threads that skip the lock.
     */
    public static AccountPassportLoginPresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountPassportLoginPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountPassportLoginPresenter();
                }
            }
        }
        return INSTANCE;
    }

    public void onAccountsUpdated(Account[] accounts) {
        AccountLog.info(TAG, "onAccountsUpdated ...");
        for (OnBBKAccountsUpdateListener listener : mListeners) {
            listener.onAccountsUpdated(accounts);
        }
    }

    /**
     * Null listeners are ignored, and so are listeners already in the list, so registering the
     * same listener twice adds no second entry.
     */
    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean postAlready) {
        AccountLog.info(TAG, "registBBKAccountsUpdateListener");
        if (listener != null && !(mListeners.contains(listener))) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        AccountLog.info(TAG, "unRegistBBKAccountsUpdateListener");
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

}
