/*
 * Holds static flags for a security layer whose hooks pass data straight through: toSecurityMap
 * and decryptResponse log and return their argument unchanged, and init only logs the two flags.
 */
package com.evmerel.account.base.utils;

import android.content.Context;

import logging.AccountLog;

import java.util.HashMap;

public class SecurityWrap {
    private static final String TAG = "SecurityMDSDK";

    /**
     * Starts false; only setEnable changes it, and isEnable reports it.
     */
    private static boolean mEnableSecuritySDK = false;

    private static boolean mInitSuccess = false;

    public static void init(Context context) {
        AccountLog.logInfo(TAG, "init security sdk mEnableSecuritySDK : " + mEnableSecuritySDK + ", mInitSuccess" + mInitSuccess);

    }

    public static HashMap<String, String> toSecurityMap(HashMap<String, String> params) {
        AccountLog.logInfo(TAG, "toSecurityMap");
        return params;
    }

    public static String decryptResponse(String value) {
        AccountLog.logInfo(TAG, "decryptResponse");
        return value;
    }

    public static boolean isEnable() {
        return mEnableSecuritySDK;
    }

    public static boolean isInitSuccess() {
        return mInitSuccess;
    }

    public static void setEnable(boolean enable) {
        mEnableSecuritySDK = enable;
    }

}
