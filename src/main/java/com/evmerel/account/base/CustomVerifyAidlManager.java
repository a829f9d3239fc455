/*
 * Registers itself with the AccountEventDispatcher on construction and turns verify results into
 * JSON strings for every OnCustomVerifyListener in listeners. Of the event callbacks,
 * onAccountVerifyResult and onServiceDisconnected both reach notifyVerifyResult, and the others do
 * nothing. The parameter map is built on the calling thread, then encoded and handed to the
 * listeners in a task posted to MainThreadHandler.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards custom-verify results (the account service's verify results) to its listeners as JSON
 * on the main thread.
 */
public final class CustomVerifyAidlManager implements AccountEventListener {
    /**
     * Copy-on-write, so the posted loop can iterate while other threads add or remove listeners,
     * with no locking.
     */
    public final CopyOnWriteArrayList<OnCustomVerifyListener> listeners = new CopyOnWriteArrayList<>();

    public CustomVerifyAidlManager() {
        AccountEventDispatcher.getInstance().register(this);
    }

    @Override
    public void onAccountsChange(int resultCode, String msg, String fromContext) {
    }

    @Override
    public void onAccountVerifyResult(int resultCode, String msg, String fromContext) {
        notifyVerifyResult(resultCode, msg, fromContext);
    }

    @Override
    public void onAccountInfoResult(String openId, String userName, String token, boolean isNewToken) {
    }

    @Override
    public void onAccountTrustVerifyResult(int resultCode, String msg, String fromContext, String data) {
    }

    @Override
    public void onServiceDisconnected() {
        // A lost service is reported like a verify result, with stat -2 and "service_disconnected"
        // as both msg and fromcontext.
        notifyVerifyResult(-2, "service_disconnected", "service_disconnected");
    }

    @Override
    public int getListenerCount() {
        return listeners.size();
    }

    public void notifyVerifyResult(int stat, String msg, String fromContext) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("stat", String.valueOf(stat));
        // A null or empty msg leaves the "msg" key out, while fromcontext is put even when null.
        // For example, stat 0 with msg "" gives a map of "stat" to "0" plus "fromcontext".
        if (!TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }
        params.put("fromcontext", fromContext);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Object json = AccountUtils.jsonEnclose(params);
                // When jsonEnclose gives null, no listener is called for this result.
                if (json == null) {
                    return;
                }
                for (OnCustomVerifyListener listener : listeners) {
                    listener.onCustomVerifyResult(json.toString());
                }
            }
        });
    }
}
