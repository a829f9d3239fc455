/*
 * Carries the request options into the "getUserInfo" command bundle, and execute sends nothing
 * when needRequest is false. A reply with stat 0 is stored in AccountInfoCache before the listener
 * is checked, so the cache holds it no later than the listener hears of it. The listener gets the
 * code and the raw result bundle on the main thread.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.passport.utils.MainThreadHandler;

/**
 * Asks the account app for the account's user info (all of it, or only the given keys); nothing is
 * asked when the caller already has every key.
 */
public final class GetUserInfoCommand extends BaseCommand {
    public final String from;
    public final String realFrom;
    public final int hintStrategy;
    public final int useTrustDeviceVerify;
    public final int type;
    public final String[] keys;
    public final boolean needRequest;
    public final OnUserInfoReceiveListener listener;

    public GetUserInfoCommand(String from, String realFrom, int hintStrategy,
            int useTrustDeviceVerify, int type, String[] keys, boolean needRequest,
            OnUserInfoReceiveListener listener) {
        this.from = from;
        this.realFrom = realFrom;
        this.hintStrategy = hintStrategy;
        this.useTrustDeviceVerify = useTrustDeviceVerify;
        this.type = type;
        this.keys = keys;
        this.needRequest = needRequest;
        this.listener = listener;
    }

    @Override
    public String getCommandId() {
        return "getUserInfo";
    }

    @Override
    public void execute() {
        // With needRequest false nothing is sent, so onCallback does not run for this command and
        // the listener gets no call from it.
        if (needRequest) {
            super.execute();
        }
    }

    @Override
    public void fillParams(Bundle params) {
        params.putString("from", from);
        params.putString("realFrom", realFrom);
        params.putInt("hintStrategy", hintStrategy);
        params.putInt("useTrustDeviceVerify", useTrustDeviceVerify);
        params.putInt("type", type);
        params.putStringArray("keys", keys);
    }

    @Override
    public void onCallback(String commandId, final Bundle resultBundle) {
        final AccountSDKRspCode code;
        // A null reply becomes code -3 with a null bundle; a reply without "stat" reads as -1.
        if (resultBundle == null) {
            code = new AccountSDKRspCode(-3, "\u53c2\u6570\u5f02\u5e38");
        } else {
            int stat = resultBundle.getInt("stat", -1);
            if (stat == 0) {
                // Caching runs on the callback thread before the listener check, so it happens
                // even when there is no listener.
                AccountInfoCache.getInstance().putBundle(resultBundle);
            }
            code = new AccountSDKRspCode(stat, resultBundle.getString("msg"));
        }
        if (listener == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.userInfoReceive(code, resultBundle);
            }
        });
    }
}
