package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.passport.utils.MainThreadHandler;

/**
 * Hands a user info result (code, message, data) to its listener on the main thread; a null
 * listener gets nothing.
 */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    public static void dispatch(int code, String msg, OnUserInfoReceiveListener listener, Bundle data) {
        if (listener == null) {
            return;
        }
        AccountSDKRspCode rspCode = new AccountSDKRspCode(code, msg);
        MainThreadHandler.getInstance().post(() -> listener.userInfoReceive(rspCode, data));
    }
}
