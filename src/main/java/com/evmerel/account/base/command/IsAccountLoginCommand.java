/*
 * Command with id "isAccountLogin"; onCallback takes the login state from the answer bundle or,
 * failing that, from AccountManagerHolder, and posts it to the listener on the main thread.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.AccountManagerHolder;
import com.evmerel.account.base.BaseCommand;
import com.evmerel.account.base.OnAccountsLoginListener;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

/**
 * Asks the account app whether an account is logged in; without an answer the local state is
 * told.
 */
public final class IsAccountLoginCommand extends BaseCommand {
    public final OnAccountsLoginListener listener;

    public IsAccountLoginCommand(OnAccountsLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public String getCommandId() {
        return "isAccountLogin";
    }

    @Override
    public void onCallback(String commandId, Bundle resultBundle) {
        // Only stat 0 trusts the bundle's isLogin; a null bundle, a missing stat (read as -1) or
        // any other stat falls back to the local login state.
        final boolean isLogin = resultBundle != null && resultBundle.getInt("stat", -1) == 0
                ? resultBundle.getBoolean("isLogin")
                : AccountManagerHolder.getInstance().isLogin();
        // The fallback lookup above runs even when no listener is set.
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
