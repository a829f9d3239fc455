package com.evmerel.account.base;

/**
 * The request methods that HttpConnect.request handles.
 */
public enum HttpConnectType {
    GET, POST
}
