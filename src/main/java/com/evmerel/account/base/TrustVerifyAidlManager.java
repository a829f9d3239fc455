/*
 * Receives trust verification results from the account event dispatcher and relays them as JSON
 * strings to its listeners on the main thread. The constructor registers the instance with the
 * dispatcher. Only trust results and service disconnects produce callbacks; other account events
 * are ignored.
 */
package com.evmerel.account.base;
import logging.AccountLog;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrustVerifyAidlManager implements AccountEventListener {
    public static TrustVerifyAidlManager instance;
    /**
     * Copy-on-write gives each iteration a snapshot, so a listener added or removed during a
     * callback does not disturb the loop.
     */
    public final CopyOnWriteArrayList<OnTrustVerifyListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void onAccountInfoResult(String str, String str2, String str3, boolean z) {
    }

    @Override
    public final void onAccountVerifyResult(int i, String str, String str2) {
    }

    @Override
    public final void onAccountsChange(int i, String str, String str2) {
    }

    @Override
    public final int getListenerCount() {
        return this.listeners.size();
    }

    public TrustVerifyAidlManager() {
        AccountEventDispatcher.getInstance().register(this);
    }

    @Override
    public final void onAccountTrustVerifyResult(int i, String str, String str2, String str3) {
        dispatchCallback(i, str, str2, str3);
    }

    @Override
    public final void onServiceDisconnected() {
        if (this.listeners != null) {
            AccountLog.e("TrustVerifyAidlManager", "@@@@@ onServiceDisconnected, onCustomVerifyListeners != null @@@@@");
            // A disconnect is reported as stat -2, with service_disconnected as both msg and
            // fromcontext, and no data.
            dispatchCallback(-2, "service_disconnected", "service_disconnected", null);
        }
    }

    public final void dispatchCallback(int i, String str, String str2, String str3) {
        AccountLog.d("TrustVerifyAidlManager", "@@@@@ callBack, size: " + this.listeners.size() + " @@@@@");
        // The map is built on the calling thread; only JSON encoding and delivery run on the main
        // thread.
        HashMap hashMap = new HashMap();
        hashMap.put("stat", String.valueOf(i));
        // Empty msg and data are left out, while fromcontext is always added to the map. Example:
        // for stat 0, msg "ok", context "c" and no data, listeners get an object with stat "0",
        // msg and fromcontext only. The stat is stored as a string, not a number.
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("msg", str);
        }
        hashMap.put("fromcontext", str2);
        if (!TextUtils.isEmpty(str3)) {
            hashMap.put("data", str3);
        }
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                Object jsonEnclose = AccountUtils.jsonEnclose(hashMap);
                if (jsonEnclose != null) {
                    TrustVerifyAidlManager trustVerifyAidlManager = TrustVerifyAidlManager.this;
                    String obj = jsonEnclose.toString();
                    if (trustVerifyAidlManager.listeners.size() > 0) {
                        for (OnTrustVerifyListener listener : trustVerifyAidlManager.listeners) {
                            listener.onTrustVerifyResult(obj);
                        }
                    }
                }
            }
        });
        // This logs right after posting, before any listener has run.
        AccountLog.d("TrustVerifyAidlManager", "@@@@@ callBack, finish @@@@@");
    }
}
