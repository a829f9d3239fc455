/*
 * Reads module identity from installed package metadata and builds ModuleInfo records, plus fixed
 * records for the kernel, native and framework layers that have no package. The context-based
 * methods ask the package manager for a package with metadata, pass its ApplicationInfo to
 * getMetaData for the module id and net-connect flag, and accept only ids that
 * RuleUtil.isLegalModuleId passes. The kernel record takes its version from /proc/version, reduced
 * to a number by bit-packing. getLayer classifies an id by its first character, and
 * loadNoNetModuleList uses it to keep APP modules only. All members are static and keep no state
 * between calls.
 */
package com.vivo.vcodecommon.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ModuleUtil {
    private static final String TAG = RuleUtil.genTag("ModuleUtil");
    /**
     * Layer codes returned by getLayer; UNKNOWN is returned for any id that fails validation or
     * matches no prefix.
     */
    public static final int UNKNOWN = 0;
    public static final int KERNEL = 1;
    public static final int NATIVE = 2;
    public static final int FRAMEWORK = 3;
    public static final int APP = 4;
    public static final int SDK = 5;
    /**
     * Fixed ids for the kernel, native and framework init records, which are built without a
     * package name.
     */
    public static final String INIT_KERNEL_MODULE_ID = "K-----1";
    public static final String INIT_NATIVE_MODULE_ID = "N-----1";
    public static final String INIT_FRAMEWORK_MODULE_ID = "F-----1";

    /**
     * Returns the metadata module id only if it passes RuleUtil.isLegalModuleId; a null package,
     * missing metadata, an illegal id or any lookup exception all give null. A non-string value,
     * such as a number in the manifest, is turned into text with String.valueOf before it is
     * checked.
     */
    public static String getModuleId(Context context, String packageName) {
        if (packageName != null) {
            try {
                // GET_META_DATA asks the package manager for metadata. Without it metaData is null
                // and no id is found.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (null != metaData) {
                        Object obj = metaData.get("com.vivo.vcode.moduleId");
                        String moduleId;
                        if (null == obj) {
                            moduleId = null;
                        } else if (obj instanceof String) {
                            moduleId = (String) obj;
                        } else {
                            moduleId = String.valueOf(obj);
                        }
                        // An illegal id is logged and then falls through to the null return.
                        if (RuleUtil.isLegalModuleId(moduleId)) {
                            return moduleId;
                        }
                        LogUtil.e(TAG, "invalid moduleId: " + moduleId);
                    }
                }
            } catch (Exception e) {
                // unknown package or unreadable metadata: no module id
            }
        }
        return null;
    }


    private ModuleUtil() {
    }


    /**
     * Does no validation; every caller checks the result with RuleUtil.isLegalModuleId.
     */
    private static String getModuleId(ApplicationInfo applicationInfo) {
        return getMetaData(applicationInfo, "com.vivo.vcode.moduleId", null);

    }


    public static ModuleInfo getFWInitModuleInfo() {
        return new ModuleInfo(INIT_FRAMEWORK_MODULE_ID, "1", "1.0.0", null, 3);
    }

    /**
     * The version code is derived from the version string, so when /proc/version is unreadable the
     * fallback "1.0.0" yields code 65536.
     */
    public static ModuleInfo getKNInitModuleInfo() {
        String kernelVersion = getKernelVersion();
        long kernelVersionCode = getKernelVersionCode(kernelVersion);
        LogUtil.i(TAG, "kernel version = " + kernelVersion + ", " + kernelVersionCode);
        return new ModuleInfo(INIT_KERNEL_MODULE_ID, String.valueOf(kernelVersionCode), kernelVersion, null, 5);
    }


    /**
     * Example: "Linux version 4.19.113-perf+ (...)" gives token "4.19.113-perf+" and returns
     * "4.19.113"; unreadable or too short content returns "1.0.0".
     */
    private static String getKernelVersion() {
        String string = FileUtil.readFile(new File("/proc/version"));
        if (string == null || TextUtils.isEmpty(string)) {
            return "1.0.0";
        }
        // Splits on single whitespace characters, so the release string is the third token.
        String[] string1 = string.split("\\s");
        if (string1.length < 3) {
            return "1.0.0";
        }
        String version = string1[2];
        // Keeps only the text before the first dash; with no dash a trailing "+" stays and is
        // trimmed in getKernelVersionCode.
        if (version.contains("-")) {
            return version.split("-")[0];
        }
        return version;
    }


    /**
     * Packs major << 16 + minor << 8 + patch: "4.19.113" gives 262144 + 4864 + 113 = 267121.
     * Anything without exactly three dot-separated parts gives 1, and parts that do not parse
     * count as 0.
     */
    private static long getKernelVersionCode(String kernelVersion) {
        if (TextUtils.isEmpty(kernelVersion)) {
            return 1;
        }
        String[] split = kernelVersion.split("\\.");
        long versionCode = 1;
        if (split.length == 3) {
            int major = StringUtil.parse2Int(split[0], 0);
            int minor = StringUtil.parse2Int(split[1], 0);
            // Drops only the final character, so "0+" becomes "0".
            if (split[2].contains("+")) {
                split[2] = split[2].substring(0, split[2].length() - 1);
            }
            int patch = StringUtil.parse2Int(split[2], 0);
            versionCode = ((long) major << 16) + ((long) minor << 8) + patch;
        }
        return versionCode;
    }


    /**
     * Maps the first letter A, F, K, N or S to its layer; any other legal id counts as APP only if
     * StringUtil.parse2Int gives a non-zero value. Everything else is logged and returns UNKNOWN.
     */
    @Deprecated
    public static int getLayer(String moduleId) {
        if (RuleUtil.isLegalModuleId(moduleId)) {
            char prefix = moduleId.charAt(0);
            if (prefix == 'A') {
                return APP;
            }
            if (prefix == 'F') {
                return FRAMEWORK;
            }
            if (prefix == 'K') {
                return KERNEL;
            }
            if (prefix == 'N') {
                return NATIVE;
            }
            if (prefix == 'S') {
                return SDK;
            }
            if (StringUtil.parse2Int(moduleId, 0) != 0) {
                return APP;
            }
        }
        LogUtil.e(TAG, StringUtil.concat("invalid module id: ", moduleId));
        return UNKNOWN;
    }


    /**
     * Returns defaultValue for a null info, empty key, absent metadata bundle or absent key; other
     * values go through String.valueOf, so a boolean true becomes "true".
     */
    private static String getMetaData(ApplicationInfo applicationInfo, String key, String defaultValue) {
        if (applicationInfo == null || TextUtils.isEmpty(key) || applicationInfo.metaData == null) {
            return defaultValue;
        }
        Object value = applicationInfo.metaData.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof String) {
            return (String) value;
        }
        return String.valueOf(value);
    }


    /**
     * Builds ModuleInfo from the package's versionCode as text, versionName and package name, with
     * last argument 1 when the net-connect flag holds and 2 otherwise. Returns null for a null
     * package, missing package info, an illegal id or any exception.
     */
    public static ModuleInfo getModuleInfo(Context context, String packageName) {
        LogUtil.d(TAG, "getModuleInfo start!");
        ModuleInfo moduleInfo = null;
        if (packageName == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo == null || packageInfo.applicationInfo == null) {
                LogUtil.i(TAG, "package info is null!");
                return null;
            }
            String moduleId = getModuleId(packageInfo.applicationInfo);
            boolean isNetConnect = isNetConnect(packageInfo.applicationInfo);
            LogUtil.d(TAG, "moduleId " + moduleId + ", isNet " + isNetConnect);
            if (!RuleUtil.isLegalModuleId(moduleId)) {
                LogUtil.d(TAG, "getModuleInfo end!");
                return moduleInfo;
            }
            moduleInfo = new ModuleInfo(moduleId, String.valueOf(packageInfo.versionCode), packageInfo.versionName, packageName, isNetConnect ? 1 : 2);
            return moduleInfo;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i(TAG, "error!!! " + e.getMessage());
        } catch (Exception e2) {
            LogUtil.e(TAG, "error!!! ", e2);
        }
        return null;
    }


    public static String getMyModuleId(Context context) {
        return getModuleId(context, context.getPackageName());
    }


    public static ModuleInfo getMyModuleInfo(Context context) {
        return getModuleInfo(context, context.getPackageName());
    }


    /**
     * Native init record with fixed version code "1" and name "1.0.0".
     */
    public static ModuleInfo getNTInitModuleInfo() {
        return new ModuleInfo(INIT_NATIVE_MODULE_ID, "1", "1.0.0", null, 4);
    }


    /**
     * An absent key defaults to "true", so a module counts as net-connected unless its flag is set
     * to anything other than exactly "true", a case-sensitive match.
     */
    private static boolean isNetConnect(ApplicationInfo applicationInfo) {
        return "true".equals(getMetaData(applicationInfo, "com.vivo.vcode.netConnect", "true"));
    }


    /**
     * Returns null when there is no package manager or no installed packages, but an empty list
     * when packages exist and none qualify.
     */
    public static List<ModuleInfo> loadNoNetModuleList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        // 128 is PackageManager.GET_META_DATA, needed so applicationInfo.metaData is filled.
        List<PackageInfo> packageInfoList =packageManager.getInstalledPackages(128);
        if (packageInfoList == null || packageInfoList.size() == 0) {
            return null;
        }
        List<ModuleInfo> moduleInfoList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.applicationInfo != null) {
                String moduleId = getModuleId(packageInfo.applicationInfo);
                String moduleName = packageInfo.packageName;
                String moduleVersion = String.valueOf(packageInfo.versionCode);
                String moduleVersionName = packageInfo.versionName;
                boolean isNetConnect = isNetConnect(packageInfo.applicationInfo);
                // Keeps a package only if its id is legal, its net-connect flag is false and
                // getLayer classifies it as APP.
                if (RuleUtil.isLegalModuleId(moduleId) && !isNetConnect && APP == getLayer(moduleId)) {
                    ModuleInfo moduleInfo = new ModuleInfo(moduleId, moduleVersion, moduleVersionName, moduleName, 2);
                    LogUtil.d(TAG, "add module " + moduleInfo);
                    moduleInfoList.add(moduleInfo);
                }
            }
        }
        return moduleInfoList;
    }
}
