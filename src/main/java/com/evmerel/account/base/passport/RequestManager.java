/*
 * Lazily created singleton using double-checked locking on a volatile field. sendRequest is static
 * and does not use the instance.
 */
package com.evmerel.account.base.passport;

import android.os.AsyncTask;

import java.util.HashMap;

public final class RequestManager {
    public static volatile RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public static void sendRequest(String str, HashMap hashMap, RequestCallback requestCallback) {
        // Each call starts a new task on AsyncTask's shared pool, so requests can run in parallel
        // and finish in any order.
        new AsyncRequestTask(str, hashMap, requestCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
