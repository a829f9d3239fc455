/*
 * One shared instance is built lazily, with double-checked locking on a volatile field. Callers
 * register and unregister listeners, and notifyTokenUpdate calls each one in turn on the calling
 * thread.
 */
package com.evmerel.account.base;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that want to hear of a new account token, and tells them when one is
 * stored.
 */
public final class TokenUpdateManager {
    private static volatile TokenUpdateManager instance;
    /**
     * Copy-on-write, so notify can loop while listeners change. A listener removed during a loop
     * may still get that call.
     */
    public final CopyOnWriteArrayList<OnVivoTokenUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static TokenUpdateManager getInstance() {
        if (instance == null) {
            synchronized (TokenUpdateManager.class) {
                if (instance == null) {
                    instance = new TokenUpdateManager();
                }
            }
        }
        return instance;
    }

    public void registerTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        // Null and duplicate listeners are skipped, so a listener is called once per notify.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        listeners.remove(listener);
    }

    public void notifyTokenUpdate(String vivoToken) {
        for (OnVivoTokenUpdateListener listener : listeners) {
            listener.onVivoTokenUpdate(vivoToken);
        }
    }
}
