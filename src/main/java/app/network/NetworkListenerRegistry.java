/*
 * Keeps a static listener list and registers one connectivity broadcast receiver the first time
 * register runs while the tracker has a context. Each broadcast refreshes NetworkUtils' cached
 * type and passes it to every listener in a new Bundle.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tracker's connectivity listeners: one receiver of the connectivity broadcast refreshes
 * NetworkUtils' cached state and hands the new type to every listener.
 */
public final class NetworkListenerRegistry {
    private static final String TAG = RuleUtil.genTag("NetworkListenerRegistry");

    /**
     * Copy-on-write, so onReceive can iterate while listeners are added or removed on other
     * threads.
     */
    private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;

    public static void register(NetworkListener listener) {
        // Null and already-listed listeners are skipped, so repeated registration does not cause
        // duplicate calls.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Runs even for a skipped listener, so a receiver that could not be set up while the
        // tracker had no context is tried again.
        ensureReceiver();
    }

    public static void unregister(NetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Synchronized so two callers cannot both see a null receiver and register it twice.
     */
    private static synchronized void ensureReceiver() {
        Context context = TrackerConfigImpl.getInstance() == null ? null : TrackerConfigImpl.getInstance().getContext();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkUtils.updateNetWorkType(context);
                Bundle extras = new Bundle();
                extras.putInt("network_type", NetworkUtils.getNetWorkType());
                LogUtil.d(TAG, "network changed: " + extras.getInt("network_type"));
                for (NetworkListener listener : listeners) {
                    listener.onNetworkChanged(extras);
                }
            }
        };
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
