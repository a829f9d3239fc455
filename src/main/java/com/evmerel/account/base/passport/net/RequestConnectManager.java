/*
 * Keeps one shared manager and starts each form request as its own asynchronous task, returning
 * that task so the caller holds a handle to the running request.
 */
package com.evmerel.account.base.passport.net;

import android.os.AsyncTask;

import java.util.HashMap;

public class RequestConnectManager {
	
	/**
	 * Volatile so the double-checked lock below never lets another thread see a half-built
	 * instance.
	 */
	public static volatile RequestConnectManager INSTANCE = null;

	public static RequestConnectManager getInstance(){
		if(INSTANCE == null){
			synchronized(RequestConnectManager.class){
				if(INSTANCE == null){
					INSTANCE = new RequestConnectManager();
				}
			}
		}
		return INSTANCE;
	}

	 public <T> RequestAsyncTask request(final Method method, final String apiPath,
			 final HashMap<String, String> formsMap, final boolean addVDoubleAuthHeader, final RequestCallBack<T> callback) {
	        RequestAsyncTask requestAsyncTask =  new RequestAsyncTask<T>(method, apiPath, formsMap, addVDoubleAuthHeader, callback);

	        // Using THREAD_POOL_EXECUTOR lets several requests run in parallel, unlike plain
	        // execute(), which runs tasks one at a time.
	        requestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	        return requestAsyncTask;
	    }
}
