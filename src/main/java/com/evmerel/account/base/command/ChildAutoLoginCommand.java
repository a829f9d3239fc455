/*
 * Command whose id "childAutoLogin" identifies the child-account auto-login request; onCallback
 * turns the result bundle into a response code and a data bundle, then hands both to the listener
 * on the main thread.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.BaseCommand;
import com.evmerel.account.base.OnChildAutoLoginListener;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

/**
 * Asks the account app to log the child account in by itself.
 */
public final class ChildAutoLoginCommand extends BaseCommand {
    public final OnChildAutoLoginListener listener;

    public ChildAutoLoginCommand(OnChildAutoLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public String getCommandId() {
        return "childAutoLogin";
    }

    @Override
    public void onCallback(String commandId, Bundle resultBundle) {
        if (listener == null) {
            return;
        }
        // A null bundle yields code -3 with a fixed message; otherwise stat defaults to -1 when
        // absent, so a bundle without stat gives code -1 with its msg.
        final AccountSDKRspCode code = resultBundle == null
                ? new AccountSDKRspCode(-3, "\u53c2\u6570\u5f02\u5e38")
                : new AccountSDKRspCode(resultBundle.getInt("stat", -1), resultBundle.getString("msg"));
        final Bundle data = resultBundle == null ? null : resultBundle.getBundle("data");
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onChildAutoLogin(code, data);
            }
        });
    }
}
