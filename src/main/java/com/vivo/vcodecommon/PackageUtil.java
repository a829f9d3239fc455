/*
 * Looks up an installed package's version code and a module id stored in its manifest meta-data.
 * getAppVersionCode(Context) caches the calling app's version in a static field. The two-argument
 * form asks PackageManager on every call, using the long version code on API level P and later and
 * the int one before. getModuleId reads the MODULEID_META_DATA_KEY entry through getMetaData.
 */
package com.vivo.vcodecommon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.vcodecommon.logcat.LogUtil;

public final class PackageUtil {
    private static final String TAG = RuleUtil.genTag("PackageUtil");
    private static final String MODULEID_META_DATA_KEY = "com.vivo.vcode.moduleId";
    /**
     * 0 doubles as "not yet cached", so a lookup that fails and returns 0 is repeated on the next
     * call.
     */
    private static long verCode = 0;

    private PackageUtil(){

    }

    public static long getAppVersionCode(Context context){
        if (verCode == 0) {
            verCode = getAppVersionCode(context, context.getPackageName());
        }

        return verCode;
    }

    public static String getModuleId(Context context, String packName){
        String moduleId = null;
        if (packName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packName, PackageManager.GET_META_DATA);
                // A missing package is swallowed and yields null, as does a package without that
                // meta-data key.
                moduleId = getModuleId(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return moduleId;
    }

    public static long getAppVersionCode(Context context, String packName) {
        PackageManager pm = context.getPackageManager();
        long version = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(packName, 0);
            if (pi != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    version = pi.getLongVersionCode();
                }else {
                    version = (long)pi.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(TAG, "check component not exists " + packName);
        }

        return version;
    }

    private static String getModuleId(ApplicationInfo applicationInfo) {
        return getMetaData(applicationInfo, MODULEID_META_DATA_KEY);
    }

    private static String getMetaData(ApplicationInfo applicationInfo, String key) {
        String metaData = null;
        if ((applicationInfo != null) && !TextUtils.isEmpty(key) && (applicationInfo.metaData != null)) {
            Object value = applicationInfo.metaData.get(key);
            if (value != null) {
                // Non-string values are turned into text, so an integer meta-data value 42 becomes
                // "42".
                metaData = (value instanceof String) ? (String) value : String.valueOf(value);
            }
        }
        return metaData;
    }

    public static String getMyModuleId(Context context){
        return getModuleId(context, context.getPackageName());
    }
}
