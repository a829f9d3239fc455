package com.evmerel.account.base;

import com.evmerel.account.base.passport.utils.MainThreadHandler;

/**
 * Reads the login state off the main thread, for account apps without the command service, and
 * tells the listener on the main thread.
 */
public final class LoginStateRunnable implements Runnable {
    public final OnAccountsLoginListener listener;

    public LoginStateRunnable(OnAccountsLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final boolean isLogin = AccountManagerHolder.getInstance().isLogin();
        if (listener == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onAccountsLogin(isLogin);
            }
        });
    }
}
