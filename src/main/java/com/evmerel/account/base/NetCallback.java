/*
 * Receives the outcome of an account HTTP request: status code with body, or code with exception.
 */
package com.evmerel.account.base;

public interface NetCallback {
    void onResponse(int code, String response);

    void onError(int code, Exception exception);
}
