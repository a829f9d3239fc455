/*
 * Loads and caches this application's own PackageInfo once init supplies a context, then answers
 * package name, APK source path, version name and version code from it. Each getter returns an
 * empty string or 0 while nothing is loaded, and one shared instance is held by PackageInfoHolder.
 */
package com.vivo.upgradelibrary.common.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.vivo.upgradelibrary.common.logging.Logger;

/**
 * 管理包资源信息
 */
public final class PackageInfoManager {
    private PackageInfo packageInfo;

    private PackageInfoManager() {
    }

    public static PackageInfoManager getInstance() {
        return PackageInfoHolder.getInstance();
    }

    /**
     * Raw cached value; null until loadPackageInfo succeeds.
     */
    public final PackageInfo getPackageInfo2() {
        return packageInfo;
    }

    public final String getPackageName() {
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.packageName;
    }

    public final String getSourceDir() {
        if (packageInfo == null) {
            return "";
        }
        // Path of the installed APK; PathManager passes it to Sha256Task alongside the expected
        // hash.
        return packageInfo.applicationInfo.sourceDir;
    }

    public final String getVersionName() {
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    public final long getVersionCode() {
        if (packageInfo == null) {
            return 0;
        }
        // From API 28 the long version code is read, so values beyond the int range survive; older
        // releases only have the int field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.getLongVersionCode();
        } else {
            return packageInfo.versionCode;
        }
    }

    public final boolean loadPackageInfo(Context context) {
        if (context != null) {
            try {
                // Flag 0 requests no extra sections; a failed lookup is logged and leaves any
                // earlier value in place.
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e1) {
                Logger.error("PackageInfoManager", "Exception:" + e1, e1);
            }
        }
        // True whenever some package info is cached, which includes one from an earlier call when
        // this call failed or got a null context.
        return packageInfo != null;
    }

    public static final class PackageInfoHolder {
        private static PackageInfoManager instance = new PackageInfoManager();

        public static PackageInfoManager getInstance() {
            return instance;
        }
    }
}
