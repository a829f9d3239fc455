package com.evmerel.account.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.evmerel.account.base.utils.AccountBaseLib;

/**
 * What the account client knows of the app that it runs in: its package name and whether it is a
 * system app.
 */
public final class CallerInfoHolder {
    private static volatile CallerInfoHolder instance;
    public final String packageName;
    private final boolean systemApp;

    private CallerInfoHolder() {
        Context context = AccountBaseLib.getContext();
        packageName = context.getPackageName();
        ApplicationInfo info = context.getApplicationInfo();
        systemApp = info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static CallerInfoHolder getInstance() {
        if (instance == null) {
            synchronized (CallerInfoHolder.class) {
                if (instance == null) {
                    instance = new CallerInfoHolder();
                }
            }
        }
        return instance;
    }

    public boolean isSystemApp() {
        return systemApp;
    }
}
