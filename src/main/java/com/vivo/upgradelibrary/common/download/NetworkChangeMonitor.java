/*
 * Watches connectivity for one listener and picks the mechanism by platform level: below Lollipop
 * a CONNECTIVITY_ACTION broadcast receiver, otherwise a ConnectivityManager network callback.
 * register installs at most one of them and does nothing while either is held. unregister removes
 * it and clears the field so that register can run again. Both paths inspect the network, call
 * onMobileConnected for cellular and onWifiConnected for Wi-Fi, and both may fire for a single
 * broadcast.
 */
package com.vivo.upgradelibrary.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.utils.PlatformUtils;

public final class NetworkChangeMonitor {
    /**
     * Filled in lazily by the callback's onAvailable; it is separate from the local lookups in
     * register and unregister.
     */
    private ConnectivityManager connectivityManager;
    private NetworkChangeListener listener;

    /**
     * At most one of receiver and networkCallback is non-null, and while either is set a second
     * register is blocked.
     */
    private Net21BelowReceiver receiver;
    private Net21UpCallback networkCallback;

    public NetworkChangeMonitor(NetworkChangeListener networkChangeListener) {
        listener = networkChangeListener;
    }

    /**
     * A null context makes unregister do nothing, so the receiver or callback stays held.
     */
    public final void unregister(Context context) {
        if (context == null) {
            return;
        }

        // Must take the same branch register took, since only that branch's field is ever set.
        if (PlatformUtils.isBelowLollipop()) {
            if(receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } else {
            if(networkCallback != null) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // If the service lookup yields null, networkCallback stays set and register
                    // keeps returning early.
                    if(connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                } catch (Exception e) {
                    Logger.debug("NetWorkChangeUtils", "Exception:" + e, e);
                }
            }
        }
        Logger.debug("NetWorkChangeUtils", "unregister NetWorkChangeUtils");
    }

    public final void register(Context context) {
        if (context == null) {
            return;
        }
        // Repeated registration is ignored while a receiver or callback is held, for example when
        // DownloadTask registers again on each network error after its retries.
        if(receiver != null || networkCallback != null){
            return;
        }
        // Without a listener there is nothing to notify, so nothing is registered.
        if(listener == null) {
            return;
        }

        if (PlatformUtils.isBelowLollipop()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if(receiver == null) {
                receiver = new Net21BelowReceiver();
            }
            context.registerReceiver(receiver, intentFilter);
            Logger.debug("NetWorkChangeUtils", "register mNet21Below");
        } else {
            // The request is built with no extra settings; onAvailable then checks each network's
            // transports itself.
            NetworkRequest request = new NetworkRequest.Builder().build();
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    if (networkCallback == null) {
                        networkCallback = new Net21UpCallback();
                    }
                    connectivityManager.registerNetworkCallback(request, networkCallback);
                    Logger.debug("NetWorkChangeUtils", "register mNet21Up");
                }
            } catch (Exception e) {
                // Cleared on failure so that a later register can try again.
                networkCallback = null;
                Logger.debug("NetWorkChangeUtils", "Exception:" + e, e);
            }
        }

    }

    public interface NetworkChangeListener {
        void onMobileConnected();

        void onWifiConnected();
    }

    /**
     * 只接受Android api 21以下的网络变化通知广播
     */
    public final class Net21BelowReceiver extends BroadcastReceiver {

        /**
         * Private constructors keep creation inside register.
         */
        private Net21BelowReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.debug("NetWorkChangeUtils", "net workchange");
            // Other actions are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                try {
                    ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Mobile info may be absent where cellular is unsupported, so a null state is
                    // tolerated; any exception in these lookups is logged and the broadcast is
                    // dropped.
                    NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo.State gprs = mobileInfo == null ? null : mobileInfo.getState();    // 获取 gprs 访问状态
                    NetworkInfo.State wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();      // 获取 wifi 访问状态
                    if (NetworkInfo.State.CONNECTED == gprs) {          // 判断当前是否 gprs 访问
                        Logger.debug("NetWorkChangeUtils", "NetWorkChange21Below: mobile");
                        if (listener != null) {
                            listener.onMobileConnected();
                        }
                    } else {
                        Logger.debug("NetWorkChangeUtils", "NetWorkChange21Below: change");
                        if (listener != null) {
                        }
                    }
                    // Checked separately from the mobile branch, so a broadcast with both
                    // connected notifies the listener twice, mobile first.
                    if (NetworkInfo.State.CONNECTED == wifi) {            // 判断当前是否为 wifi 访问
                        Logger.debug("NetWorkChangeUtils", "NetWorkChange21Below: wifi");
                        if (listener != null) {
                            listener.onWifiConnected();
                        }
                    }
                } catch (Exception e) {
                    Logger.debug("NetWorkChangeUtils", "Exception:" + e, e);
                    return;
                }

            }
        }
    }

    // 定义ConnectivityManager的NetworkCallback(能知道网络改变)
    public final class Net21UpCallback extends ConnectivityManager.NetworkCallback {

        private Net21UpCallback() {}

        @Override
        public final void onAvailable(Network network) {
            super.onAvailable(network);
            Logger.debug("NetWorkChangeUtils", "NetWorkChange21Up: onAvailable");
            //主动获取网络状态
            Context context = ModuleBridgeManager.getInstance().getContext();
            if (context == null) {
                return;
            }
            // The ConnectivityManager is looked up once and reused for later events; a failed
            // lookup is tried again on the next onAvailable.
            if (connectivityManager == null) {
                try {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                } catch (Exception e) {
                    Logger.debug("NetWorkChangeUtils", "Exception:" + e, e);
                }
            }
            if (connectivityManager == null) {
                Logger.debug("NetWorkChangeUtils", "get ConnectivityManager failed!!!");
                return;
            }
            // Capabilities can be null for a network that is already gone, and then no listener is
            // called.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                Logger.debug("NetWorkChangeUtils", "get networkCapabilities failed!!!");
                return;
            }
            // A cellular transport triggers onMobileConnected; Wi-Fi is tested separately below.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Logger.debug("NetWorkChangeUtils", "NetWorkChange21Up: mobile");
                if (listener != null) {
                    listener.onMobileConnected();
                }
            } else {
                Logger.debug("NetWorkChangeUtils", "NetWorkChange21Up: change");
                if (listener != null) {
                }
            }

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {// 判断当前是否为 wifi 访问
                Logger.debug("NetWorkChangeUtils", "NetWorkChange21Up: wifi");
                if (listener != null) {
                    listener.onWifiConnected();
                }
            }

        }

        /**
         * Losing a network is only logged, so resumption depends on onAvailable alone.
         */
        @Override
        public final void onLost(Network network) {
            super.onLost(network);
            Logger.debug("NetWorkChangeUtils", "NetWorkChange21Up: onLost");
        }
    }
}
