/*
 * Connects the platform AccountManager's account-change callbacks to the library's own update
 * listeners, as a single shared instance. The first registration subscribes this object to
 * AccountManager. Removing the last listener unsubscribes it and resets the remembered login
 * state. Each platform update is reduced to logged in or logged out by looking for an account of
 * one fixed type. Listeners are called only when that state differs from the one recorded last
 * time, so repeated updates with no login change go no further. The copy-on-write list lets
 * callbacks iterate while other threads register or unregister.
 */
package com.evmerel.account.base.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.os.Build;

import logging.AccountLog;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.utils.AccountBaseLib;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountManagerLoginPresenter implements OnAccountsUpdateListener,
        AccountLoginInterface {

    private static final String TAG = "AMLoginPresenter";

    private static final int LOGIN_STATE_IN = 1;
    private static final int LOGIN_STATE_OFF = -1;

    private static volatile AccountManagerLoginPresenter mInstance;

    private CopyOnWriteArrayList<OnBBKAccountsUpdateListener> mListeners;
    /**
     * Last delivered state: 0 means unknown (new instance, or after the last listener left), so
     * the first update is always passed on; afterwards it holds LOGIN_STATE_IN or LOGIN_STATE_OFF.
     */
    private AtomicInteger mLastLoginState;

    private AccountManagerLoginPresenter() {
        mListeners = new CopyOnWriteArrayList<OnBBKAccountsUpdateListener>();
        mLastLoginState = new AtomicInteger(0);
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static AccountManagerLoginPresenter getInstance() {
        if (null == mInstance) {
            synchronized (AccountManagerLoginPresenter.class) {
                if (null == mInstance) {
                    mInstance = new AccountManagerLoginPresenter();
                }
            }
        }
        return mInstance;
    }


    @Override
    public void onAccountsUpdated(Account[] accounts) {
        AccountLog.info(TAG, "onAccountsUpdated ...");

        Account currentAccount = null;
        // Only whether a matching account exists matters, so the scan stops at the first one.
        for (Account ac : accounts) {
            if ("BBKOnLineService".equals(ac.type)) {
                AccountLog.debug(TAG, "-------currentLogin Type is account-------");
                currentAccount = ac;
                break;
            }
        }
        AccountLog.debug(TAG, "lastLogin state is: " + mLastLoginState.get());
        // Example: last state IN and an account still present returns without callbacks; last
        // state 0 with an account present matches neither branch, so the state becomes IN and the
        // listeners fire.
        if (mLastLoginState.get() == LOGIN_STATE_IN && currentAccount != null) {
            AccountLog.debug(TAG, "lastLogin is Login && currentAccount is login,do not call back");
            return;
        } else if (mLastLoginState.get() == LOGIN_STATE_OFF && currentAccount == null) {
            AccountLog.debug(TAG, "lastLogin is logoff && currentAccount is null,do not call back");
            return;
        }
        mLastLoginState.set(currentAccount == null ? LOGIN_STATE_OFF : LOGIN_STATE_IN);

        AccountLog.debug(TAG, "mListeners size is: " + mListeners.size());
        for (OnBBKAccountsUpdateListener accountUpdateListener : mListeners) {
            AccountLog.debug(TAG, "----------------accountUpdateListener---------");
            // Listeners receive the whole array, not just the matched account.
            accountUpdateListener.onAccountsUpdated(accounts);
        }


    }

    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean updateImmediately) {
        AccountLog.info(TAG, "registBBKAccountsUpdateListener");
        // The platform subscription is made only while no library listener is held; a failure to
        // subscribe is logged and the listener is still added below.
        if (mListeners.size() == 0) {
            AccountManager accountManager = AccountManager.get(AccountBaseLib.getContext());
            try {
                AccountLog.debug(TAG, "registBBKAccountsUpdateListener add accountmanger");
                // From Android O the overload takes account types, so the platform reports changes
                // for this type only; older releases report every account and rely on the scan in
                // onAccountsUpdated. updateImmediately asks for an initial callback with the
                // current accounts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    accountManager.addOnAccountsUpdatedListener(this, null, updateImmediately, new String[]{"BBKOnLineService"});
                } else {
                    accountManager.addOnAccountsUpdatedListener(this, null, updateImmediately);
                }
            } catch (Exception e) {
                AccountLog.exception(TAG, e);
            }
        }

        // Null and already-registered listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }

    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        AccountLog.info(TAG, "unRegistBBKAccountsUpdateListener");
        if (listener != null) {
            mListeners.remove(listener);
        }
        if (mListeners.size() == 0) {
            AccountManager accountManager = AccountManager.get(AccountBaseLib.getContext());
            try {
                AccountLog.debug(TAG, "unRegistBBKAccountsUpdateListener remove accountmanager");
                // Resetting to 0 makes the next subscription deliver its first update whatever the
                // login state is.
                mLastLoginState.set(0);
                accountManager.removeOnAccountsUpdatedListener(this);
            } catch (Exception e) {
                AccountLog.exception(TAG, e);
            }

        }

    }

}
