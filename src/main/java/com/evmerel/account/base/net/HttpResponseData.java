/*
 * Carries the result of one HTTP call: the connection, the status code, and either a response body
 * or the exception raised, with plain getters and setters.
 */
package com.evmerel.account.base.net;

public class HttpResponseData {
    public HttpConnect mHttpConnect;
    /**
     * RequestAsyncTask treats only the code 200 as success.
     */
    public int mHttpResponseCode;
    public String mHttpResponse;
    public Exception mException;

    /**
     * Failure form: the response body stays null.
     */
    public HttpResponseData(HttpConnect httpConnect, int responseCode, Exception exception) {
        mHttpConnect = httpConnect;
        mHttpResponseCode = responseCode;
        mException = exception;
    }

    /**
     * Success form: the exception stays null.
     */
    public HttpResponseData(HttpConnect httpConnect, int httpResponseCode, String httpResponse) {
        mHttpConnect = httpConnect;
        mHttpResponseCode = httpResponseCode;
        mHttpResponse = httpResponse;

    }

    public Exception getException() {
        return mException;
    }

    public HttpConnect getHttpConnect() {
        return mHttpConnect;
    }

    public String getHttpResponse() {
        return mHttpResponse;
    }

    public int getHttpResponseCode() {
        return mHttpResponseCode;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    public void setHttpConnect(HttpConnect httpConnect) {
        mHttpConnect = httpConnect;
    }

    public void setHttpResponse(String httpResponse) {
        mHttpResponse = httpResponse;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        mHttpResponseCode = httpResponseCode;
    }
}
