/*
 * A command that sends a client id and a map of user fields to the account service. When the reply
 * has stat 0, the whole result bundle is stored in AccountInfoCache before the listener gets the
 * status and bundle.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import java.util.HashMap;

public final class UpdateUserInfoCommand extends BaseCommand {
    public final String clientId;
    public final HashMap<String, String> userInfoMap;
    public final OnUserInfoUpdateListener listener;

    public UpdateUserInfoCommand(String clientId, HashMap<String, String> userInfoMap, OnUserInfoUpdateListener listener) {
        this.clientId = clientId;
        this.userInfoMap = userInfoMap;
        this.listener = listener;
    }

    @Override
    public final String getCommandId() {
        return "updateUserInfo";
    }

    @Override
    public final void fillParams(Bundle bundleArgs) {
        bundleArgs.putString("clientId", clientId);
        // HashMap is Serializable, so the map fits in the bundle as it is.
        bundleArgs.putSerializable("userInfoMap", userInfoMap);
    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        // A missing "stat" reads as -1, which skips the cache update and is passed to the
        // listener.
        int state = resultBundle.getInt("stat", -1);
        String msg = resultBundle.getString("msg");
        if (state == 0) {
            // The cache is updated before the listener runs, so the listener already sees the new
            // values.
            AccountInfoCache.getInstance().putBundle(resultBundle);
        }

        if (listener != null) {
            listener.userInfoUpdate(new AccountSDKRspCode(state, msg), resultBundle);
        }

    }
}
