/*
 * Holds the charset name used for URL encoding and the four redirect status codes that both inner
 * request loops follow.
 */
package com.evmerel.account.base.passport.net;

/**
 * 网络相关的常量类
 */
public class NetworkConstants {

    public static final String UTF8 = "UTF-8";

    /**
     * 重定向的支持
     */
    public static final int HTTP_TEMP_REDIRECT = 307;
    public static final int HTTP_MOVED_PERM = 301;
    public static final int HTTP_MOVED_TEMP = 302;
    public static final int HTTP_SEE_OTHER = 303;
}
