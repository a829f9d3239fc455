/*
 * HttpConnect hands each finished request to one of these two methods and returns what it builds.
 * The negative constants are failure reasons; RequestAsyncTask marks success with CONNECT_SUCCESS.
 */
package com.evmerel.account.base.passport.net;

public interface HttpCallback<T> {
    public static final int ERROR_CLIENT_PARAM = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_EXCEPTION = -3;

    public static final int START_TO_CONNECT = 100;
    public static final int CONNECT_SUCCESS = 200;

    /**
     * 处理连接成功的消息.
     */
    public HttpResponseData<T> onRequestSuccess(HttpConnect connect, String responseStr);

    /**
     * 连接失败的错误处理.
     */
    public HttpResponseData<T> onRequestFailed(HttpConnect connect, int reason, Exception e);
}
