/*
 * Carries one request's result from the HttpCallback methods back out of HttpConnect.connect: the
 * connection that made it, a result code, the raw response text and the parsed object.
 * RequestAsyncTask fills in text and object only on success and leaves both null on failure.
 */
package com.evmerel.account.base.passport.net;

public class HttpResponseData<T> {
    public HttpConnect mHttpConnect;
    /**
     * Holds an HttpCallback code, not the HTTP status: RequestAsyncTask stores CONNECT_SUCCESS or
     * the failure reason here.
     */
    public int mHttpResponseCode;
    public String mHttpResponse;
    public T mHttpResponseBean;

    public HttpConnect getHttpConnect() {
        return mHttpConnect;
    }

    public void setHttpConnect(HttpConnect httpConnect) {
        this.mHttpConnect = httpConnect;
    }

    public int getHttpResponseCode() {
        return mHttpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.mHttpResponseCode = httpResponseCode;
    }

    public String getHttpResponse() {
        return mHttpResponse;
    }

    public void setHttpResponse(String httpResponse) {
        this.mHttpResponse = httpResponse;
    }

    public T getHttpResponseBean() {
        return mHttpResponseBean;
    }

    public void setHttpResponseBean(T httpResponseBean) {
        this.mHttpResponseBean = httpResponseBean;
    }

    public HttpResponseData(HttpConnect httpConnect, int httpResponseCode, String httpResponse, T httpResponseBean) {
        this.mHttpConnect = httpConnect;
        this.mHttpResponseCode = httpResponseCode;
        this.mHttpResponse = httpResponse;
        this.mHttpResponseBean = httpResponseBean;
    }

}
