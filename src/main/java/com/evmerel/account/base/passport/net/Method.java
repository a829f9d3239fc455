/*
 * Chooses whether connect sends parameters as a GET query or a POST body.
 */
package com.evmerel.account.base.passport.net;

public enum Method {
    /**
     * 请求的类型.
     */
    GET, POST
}
