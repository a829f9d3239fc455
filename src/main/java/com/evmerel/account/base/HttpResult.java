/*
 * Holds one HTTP outcome: either code 200 with the response body, or a failure code with the
 * exception that caused it.
 */
package com.evmerel.account.base;

public final class HttpResult {
    public String body;

    public final int code;

    public Exception exception;

    /**
     * Success form: the code is always 200 and the exception stays null.
     */
    public HttpResult(final String body) {
        this.code = 200;
        this.body = body;
    }

    public HttpResult(final int code, final Exception e) {
        this.code = code;
        this.exception = e;
    }

}
