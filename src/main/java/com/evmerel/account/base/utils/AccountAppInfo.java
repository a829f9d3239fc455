/*
 * Reads the host app's package name, version name and version code once, on the first getInstance
 * call, and serves those cached values afterwards.
 */
package com.evmerel.account.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import logging.AccountLog;

public class AccountAppInfo {

    private volatile static AccountAppInfo mAccountAppInfo;

    private final String TAG = "AccountAppInfo";
    private String mAppPackageName;
    private String mAppVersionName;
    private int mAppVersionCode;

    /**
     * Depends on AccountBaseLib.init having run; otherwise getContext throws a RuntimeException
     * and no instance is created. If the package lookup fails, the package name is still set, but
     * mAppVersionName stays null and mAppVersionCode stays 0.
     */
    private AccountAppInfo() {
        Context context = AccountBaseLib.getContext();

        mAppPackageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(mAppPackageName, 0);
            mAppVersionName = packageInfo.versionName;
            mAppVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            AccountLog.exception(TAG, "", e);
        }
    }

    public static AccountAppInfo getInstance() {
        if (mAccountAppInfo == null) {
            synchronized (AccountAppInfo.class) {
                if (mAccountAppInfo == null) {
                    mAccountAppInfo = new AccountAppInfo();
                }
            }
        }
        return mAccountAppInfo;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }


    public int getAppVersionCode() {
        return mAppVersionCode;
    }


    public String getAppVersionName() {
        return mAppVersionName;
    }
}
