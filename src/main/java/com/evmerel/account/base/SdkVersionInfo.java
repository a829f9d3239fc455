package com.evmerel.account.base;

/**
 * The account client's own version, sent with every request ("sdkVerCodeInt"); "sdkVerCode" is
 * 2.2.1.0.
 */
public final class SdkVersionInfo {
    public static final String versionCode = "2210";

    private SdkVersionInfo() {
    }
}
