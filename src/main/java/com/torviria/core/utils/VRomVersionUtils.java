/*
 * Works out one "merged" ROM version number and caches it in static fields for the version checks
 * in this class. The merged number combines the app's "torviria.version.limit" meta-data value
 * with the device ROM version, which comes from VReflectionUtils. Every version check here reads
 * getMergedRomVersion, so the first call that has a usable Context fixes the cached value for the
 * process. setMergedRomVersion can replace that value at any time.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

public class VRomVersionUtils {

    private static final String TAG = "VRomVersionUtils";
    /**
     * -1 is the "not yet computed" sentinel, and the getter returns any other value straight from
     * this cache.
     */
    private static float sMergedRomVersion = -1f;//融合后的系统版本
    /**
     * True only when the value came from meta-data or from setMergedRomVersion, not from the
     * device-ROM fallback.
     */
    private static boolean isRomVersionMerged = false;

    public static float getMergedRomVersion(Context context) {
        if (sMergedRomVersion != -1.0f) {
            return sMergedRomVersion;
        }
        // A null Context returns the sentinel without caching it, so a later call that has a
        // Context still computes the value.
        if (context == null) {
            return sMergedRomVersion;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle metaData = appInfo.metaData;
            if (metaData != null) {
                Object data = metaData.get("torviria.version.limit");
                if (data != null) {
                    String version = data.toString();
                    if (!TextUtils.isEmpty(version)) {
                        //当其为 -1 时，版本取最大值
                        if (Float.parseFloat(version) == -1.0f) {
                            sMergedRomVersion = Float.MAX_VALUE;
                        } else {
                            // Overseas devices that do not run vos are pinned to 1.0, so threshold
                            // checks such as "> 6.0f" or ">= 15f" on the merged version come out
                            // false for them.
                            if (VReflectionUtils.isOverSeas() && !TextUtils.equals(getCurrentOsName(), "vos")) {
                                VLogUtils.i("overseas is not vos");
                                sMergedRomVersion = 1.0f;
                            } else {
                                // The higher value wins. For example, meta-data "14.0" on a 13.0
                                // ROM gives 14.0, and meta-data "12.0" on the same ROM gives 13.0.
                                sMergedRomVersion = Math.max(Float.parseFloat(version), getCurrentRomVersion());
                            }
                        }
                        isRomVersionMerged = true;
                        VLogUtils.i("getMergedRomVersion sMergedRomVersion : " + sMergedRomVersion + " , vcore_6.1.0.1");
                        return sMergedRomVersion;
                    }
                }
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getMergedRomVersion error = ", e);
        }
        // Reached when there is no meta-data, the key is absent or empty, or parsing throws; the
        // device ROM version is then used and cached.
        isRomVersionMerged = false;
        sMergedRomVersion = getCurrentRomVersion();
        return sMergedRomVersion;
    }

    /**
     * 判断传入的系统版本是否小于 ROM15.0
     */
    public static boolean isRomLessThanOS5_0(float version) {
        return version < 15;
    }

    public static boolean isGreaterThanVos5_0(Context context) {
        return isGreaterThanVosX_0(context, 5.0f);
    }

    public static boolean isGreaterThanVosX_0(Context context, float osVersion) {
        float version = getMergedRomVersion(context);
        String osName = getCurrentOsName();
        // Needs both a merged version strictly above the threshold and the OS name vos, compared
        // case-insensitively.
        if (version > osVersion && "vos".equalsIgnoreCase(osName)) {
            return true;
        }
        return false;
    }

    public static boolean isRomVersionMerged() {
        return isRomVersionMerged;
    }

    public static boolean isOsNameEx(Context context) {
        String osName = getCurrentOsName();
        if (VStringUtils.equalsIgnoreCase("vos", osName) || VStringUtils.equalsIgnoreCase("funtouch", osName)) {
            return true;
        }
        return false;
    }

    public static boolean isOverSeas() {
        return VReflectionUtils.isOverSeas();
    }

    public static boolean isGreaterThanRom14_0(Context context) {
        return !VReflectionUtils.isOverSeas() && getMergedRomVersion(context) > 14.0f;
    }

    @Deprecated
    public static boolean isOS4_0(float version) {
        return isRomLessThanOS5_0(version);
    }

    public static float getCurrentRomVersion() {
        return VReflectionUtils.getRomVersion();
    }

    public static boolean isRom13_0() {
        return VReflectionUtils.getRomVersion() == 13.0f;
    }

    public static boolean isRom12_0() {
        return VReflectionUtils.getRomVersion() == 12.0f;
    }

    public static void setMergedRomVersion(float version) {
        // Passing -1 puts the cache back in its uncomputed state, so the next getter call
        // recomputes it, although the merged flag stays true.
        sMergedRomVersion = version;
        isRomVersionMerged = true;
    }

    /**
     * 获取当前手机平台的系统名
     */
    public static String getCurrentOsName() {
        return VReflectionUtils.getOsName();
    }

    /** 非海外或海外版本大于vos6.0时，认为是国内风格 */
    public static boolean isDomesticStyle(Context context) {
        return !VReflectionUtils.isOverSeas() || isGreaterThanVos6_0(context);
    }

    public static boolean isAarOverSeas() {
        return VDeviceUtils.isAarOverSeas();
    }

    public static boolean isGreaterThanVos6_0(Context context) {
        // Uses the flag from VDeviceUtils rather than the VReflectionUtils check used elsewhere,
        // and returns false when that flag is not set.
        boolean isOverseas = isAarOverSeas();
        if (!isOverseas) {
            return false;
        }
        boolean bRet = false;
        String osName = getCurrentOsName();
        if (VStringUtils.equalsIgnoreCase("vos", osName)) {
            bRet = getMergedRomVersion(context) > 6.0f;
        } else if (VStringUtils.equalsIgnoreCase("funtouch", osName)) {
            // The funtouch threshold uses the ROM numbering (15) instead of the vos numbering (6).
            bRet = getMergedRomVersion(context) > 15.0f;
        }
        return bRet;
    }

    /** 判断融合后的版本是否等于vos6.0 */
    public static boolean isVos6_0(Context context) {
        float version = getMergedRomVersion(context);
        String osName = getCurrentOsName();
        // Exact float comparison: only a merged value of exactly 6.0 matches.
        if (version == 6.0f && "vos".equalsIgnoreCase(osName)) {
            return true;
        }
        return false;
    }

    /** 非海外且融合后的版本在16及以上，或海外版本大于vos6.0时，认为是国内风格 */
    public static boolean isDomesticStyle16(Context context) {
        // && binds tighter than ||, so this reads as (domestic and merged >= 16) or
        // isGreaterThanVos6_0.
        return !VReflectionUtils.isOverSeas() && getMergedRomVersion(context) >= 16f
                || isGreaterThanVos6_0(context);
    }
    public static boolean isDomesticStyle15(Context context) {
        // Same shape as isDomesticStyle16, with the domestic threshold at 15.
        return !VReflectionUtils.isOverSeas() && getMergedRomVersion(context) >= 15f
                || isGreaterThanVos6_0(context);
    }

}
