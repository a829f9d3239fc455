/*
 * Singleton that builds a RequestAsyncTask for a plain request or a file upload, starts it on
 * AsyncTask's shared thread pool and returns it so the caller can keep or cancel it.
 */
package com.evmerel.account.base.net;

import android.os.AsyncTask;

import com.evmerel.account.base.passport.net.Method;

import java.io.File;
import java.util.HashMap;

/**
 * Starts the account client's requests and uploads, each as a {@link RequestAsyncTask}.
 */
public class RequestConnectManager {
    /**
     * volatile for the double-checked lazy creation in getInstance.
     */
    private static volatile RequestConnectManager instance;

    public static RequestConnectManager getInstance() {
        if (instance == null) {
            synchronized (RequestConnectManager.class) {
                if (instance == null) {
                    instance = new RequestConnectManager();
                }
            }
        }
        return instance;
    }

    public RequestAsyncTask request(Method method, String url, HashMap<String, String> params,
            boolean appendCommonParams, RequestCallBack callBack) {
        RequestAsyncTask task = new RequestAsyncTask(method, url, params, appendCommonParams, callBack);
        // THREAD_POOL_EXECUTOR lets requests run in parallel rather than one by one on AsyncTask's
        // default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    public RequestAsyncTask uploadFile(String url, File file, HashMap<String, String> params,
            boolean appendCommonParams, RequestCallBack callBack) {
        RequestAsyncTask task = new RequestAsyncTask(url, file, params, appendCommonParams, callBack);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }
}
