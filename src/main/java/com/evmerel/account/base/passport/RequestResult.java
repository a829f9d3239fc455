/*
 * Immutable holder of a status code, message and payload; the connector's failure results use
 * negative codes with null message and data.
 */
package com.evmerel.account.base.passport;

public final class RequestResult<T> {
    /** 成功还是失败的Code值 */
    public final int code;
    /** 错误信息 */
    public final String message;
    /** 返回的具体数据*/
    public final T data;

    public RequestResult(int i, String s, Object t){
        code = i;
        message = s;
        data  = (T) t;
    }
}
