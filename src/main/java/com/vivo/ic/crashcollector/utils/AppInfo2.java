/*
 * Carries a context, package info and a name that getPackageName fills on demand.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public final class AppInfo2 {
    public Context context;
    public PackageInfo packageInfo;
    public String packageName;

    public final String getPackageName() {
        String currentProcess;
        // A null or empty name is replaced by the context's process name and cached; without a
        // context, null is returned and nothing is cached.
        if (TextUtils.isEmpty(packageName)) {
            if (context == null) {
                return null;
            }
            currentProcess = CrashCollectorUtil.getProcessName(context);
            packageName = currentProcess;
        }
        return packageName;
    }
}
