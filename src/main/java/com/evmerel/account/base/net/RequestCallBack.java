package com.evmerel.account.base.net;

/**
 * Result of a request run by {@link RequestAsyncTask}, on the main thread: the response body for
 * HTTP 200, else the status code and the failure.
 */
public interface RequestCallBack {
    void onResponse(int responseCode, String response);

    void onFailure(int responseCode, Exception exception);
}
