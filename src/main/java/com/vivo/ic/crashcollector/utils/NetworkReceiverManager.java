/*
 * Registers one NetworkChangeReceiver for connectivity broadcasts on the given context; that
 * receiver runs every HomeAction in listeners on each change.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.ic.crashcollector.model.HomeAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers the recovery screen's network broadcast receiver and holds the actions it runs.
 */
public final class NetworkReceiverManager {
    public final Context context;
    /**
     * Copy-on-write, so actions can be added while the receiver iterates the list without a
     * ConcurrentModificationException.
     */
    public final List<HomeAction> listeners = new CopyOnWriteArrayList<>();
    public NetworkChangeReceiver receiver;
    public boolean registered;

    public NetworkReceiverManager(Context context) {
        this.context = context;
    }

    public void register() {
        // Stops a second call from registering another receiver, which would run every action
        // twice per change.
        if (registered) {
            return;
        }
        receiver = new NetworkChangeReceiver(this);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }
}
