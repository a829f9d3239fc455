package com.vivo.ic.crashcollector.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.ic.crashcollector.model.HomeAction;

/**
 * On a network change (not the sticky broadcast delivered at registration) runs each action of
 * its manager.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkReceiverManager manager;

    public NetworkChangeReceiver(NetworkReceiverManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        LogUtils2.log("NetworkChangeReceiver", "network changed");
        for (HomeAction action : manager.listeners) {
            action.goHomeAction();
        }
    }
}
