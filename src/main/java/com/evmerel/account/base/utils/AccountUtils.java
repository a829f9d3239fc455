/*
 * Static helpers for an account SDK. They read this app's and other installed packages' version
 * codes and manifest metadata, then turn them into yes/no capability checks through fixed version
 * thresholds or metadata flags equal to 1. They detect device type, ROM version and split-screen
 * state, some of it through reflection on hidden framework members, so activities can be launched
 * outside a split window. They also hold small shared state: a cached device type and the last
 * click time. Most lookups catch every exception and return a default such as -1, "", false or
 * null instead of throwing.
 */
package com.evmerel.account.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.account.base.AccountManagerHolder;
import com.evmerel.account.base.CountryCodeHolder;
import com.evmerel.account.base.RomVersion;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.RegionConfig;
import com.evmerel.account.base.passport.provider.AccountPassportProvider;
import com.evmerel.account.base.AccountSdkLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import vivo.util.VLog;

public class AccountUtils {

    private static final String TAG = "Utils";
    private static final String BRAND_IQOO = "iqoo";
    /**
     * Wall-clock time of the most recent isNotFastClick call, accepted or not; zero until the
     * first call, so the first click always passes.
     */
    private static long sLastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between two accepted clicks in isNotFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final int EXTRA_ROOM_VERSION = 6080215;
    private static final String APP_MEAT_DATA_KEY_FACE_VERIFY = "com.evmerel.account.isSupportFaceVerifyOut";
    private static final String APP_MEAT_DATA_KEY_EXTRAS_DATA = "com.evmerel.account.database.support_extras";
    private static final float FOLD_RATIO = 1.8f;
    // 设备类型缓存, 减少获取时间
    private static String mDeviceType;

    /**
     * The "(unknown)" default stays only when getApplicationInfo returns null; a non-String label
     * would make the cast throw.
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String appName = "(unknown)";
        if (applicationInfo != null) {
            appName = (String) pm.getApplicationLabel(applicationInfo);
        }
        return appName;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns -1 when the package lookup throws, so a caller can tell failure from any real
     * version code.
     */
    public static int getAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        int vCode = -1;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            vCode = pi.versionCode;
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
            return vCode;
        }
        return vCode;
    }

    /**
     * Returns null rather than an empty string when the lookup fails, so callers must null-check.
     */
    public static String getAppVersionName(Context context) {
        String vName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            vName = pi.versionName;
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
            return vName;
        }
        return vName;
    }

    /**
     * Yields -1 both on devices failing the manufacturer check and when the account package is not
     * installed, so every version gate below reads false in those cases. Example: a version code
     * of 6060 passes the 6060 store gate but fails the 6590 logout gate.
     */
    public static int getAccountVersion() {
        if (isVivoPhone()) {
            try {
                int versionCode = AccountBaseLib.getContext()
                        .getPackageManager()
                        .getPackageInfo("com.evmerel.account", 0).versionCode;

                AccountSdkLog.logDebug(TAG, "getAccountAPKVersion APK Version=" + versionCode);
                return versionCode;
            } catch (Exception e) {
                AccountSdkLog.logError(TAG, "getAccountVersion have no account apk");
                return -1;
            }
        }
        return -1;

    }

    /**
     * Mirrors getAccountVersion but yields an empty string instead of -1 for the same two failure
     * cases.
     */
    public static String getAccountVersionName() {
        if (isVivoPhone()) {
            try {
                String versionName = AccountBaseLib.getContext()
                        .getPackageManager()
                        .getPackageInfo("com.evmerel.account", 0).versionName;

                AccountSdkLog.logDebug(TAG, "getAccountAPKVersion APK VersionName=" + versionName);
                return versionName;
            } catch (Exception e) {
                AccountSdkLog.logError(TAG, "getAccountVersionName have no account apk");
                return "";
            }
        }
        return "";

    }

    public static boolean isAccountOverSeaSupport() {
        return getAccountVersion() >= 5000;
    }

    /**
     * getAccountMetaInt gives 0 for a missing key and -1 for a failed lookup, so only an explicit
     * value of 1 enables popup login.
     */
    public static boolean isAccountAppSupportPopupWin(Context context) {
        return getAccountMetaInt(context, "com.evmerel.account.isSupportPopupWinLogin") == 1;
    }

    public static boolean isAccountAppSupportLauncher() {
        return getAccountVersion() >= 5300;
    }

    public static boolean isAccountAppCommandAIDL() {
        return getAccountVersion() >= 5100;
    }

    public static boolean isAccountAppSupportGlobal() {
        return getAccountVersion() >= 5000;
    }

    public static boolean isAccountAppSupportJumpToStore() {
        return getAccountVersion() >= 6060;
    }

    public static boolean isAccountAppSupportAIDL() {
        return getAccountVersion() >= 24;
    }

    public static boolean isAccountAppSupportCustomVerifyPasswordDialog() {
        return getAccountVersion() >= 4020;
    }

    /**
     * Both conditions are needed: a non-empty "vivotoken" account entry and an account app version
     * of at least 24.
     */
    public static boolean isAccountAppSupportAIDLAndUseNewToken() {
        return isNotEmpty(AccountManagerHolder.getInstance().getAccountInfo("vivotoken"))
                && isAccountAppSupportAIDL();
    }

    public static boolean isAccountSupportReinstallRomSetupActive() {
        AccountSdkLog.logInfo(TAG, "isAccountSupportReinstallRomSetupActive called");
        // The system property defaults to "0", so an absent property disables the feature before
        // the package metadata is read.
        boolean isSystemSupportReinstallLock = "1".
                equals(CountryCodeHolder.getSystemProperty("persist.sys.wizard.activelock", "0"));
        AccountSdkLog.logInfo(TAG, "is system support reinstall-rom active lock: " + isSystemSupportReinstallLock);
        if (!isSystemSupportReinstallLock) {
            return false;
        }

        // Stays false when the account package or its metadata bundle is missing, because the
        // thrown exception is caught and logged.
        boolean ret = false;
        try {
            int activeLockVersion = AccountBaseLib.getContext().getPackageManager()
                    .getApplicationInfo("com.evmerel.account", PackageManager.GET_META_DATA)
                    .metaData.getInt("com.evmerel.account.activate.lock");
            AccountSdkLog.logInfo(TAG, "vivo account active lock level :" + activeLockVersion);
            // Only a level of exactly 1 counts; any other level, including 0 for a missing key, is
            // treated as unsupported.
            ret = 1 == activeLockVersion;
            AccountSdkLog.logInfo(TAG, "is account version support reinstall-rom active lock: " + ret);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        return ret;
    }

    public static boolean isAccountSupportLogout() {
        return getAccountVersion() >= 6590;
    }

    /**
     * 判断是否要取消分屏
     */
    public static boolean shouldCancelSpilt(Activity activity) {
        // The ROM threshold for split support depends on the region flag: 7.0 in the special
        // region, 14.0 elsewhere. Example: a foldable on ROM 14 outside that region whose account
        // app declares the split flag as 1 returns false here, so the split is kept.
        boolean isSupportSpilt14Plus;
        if (CountryCodeHolder.getInstance().isSpecialRegion) {
            isSupportSpilt14Plus = RomVersion.getRomVersion() >= 7.0f;
        } else {
            isSupportSpilt14Plus = RomVersion.getRomVersion() >= 14.0f;
        }
        // 折叠屏上帐号中心已声明支持分屏时不取消
        if (isFoldable() && isSupportSpilt14Plus &&
                AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                        "com.evmerel.account.screen.split.support") >= 1) {
            return false;
        }
        // Reached when the foldable exemption does not apply. Cancellation is wanted only on
        // tablets or foldables that are actually in split mode.
        return isPadOrFoldDevice() && isInSplitMode(activity);
    }

    /**
     * Silently does nothing if either argument is null, so no activity is started at all in that
     * case.
     */
    public static void startActivityAndCancelBreakIfNeed(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        if (shouldCancelSpilt(activity)) {
            // On API 32 and above, the activity is relaunched from the Application context in a
            // new task instead of being handed to the reflective cancelBreak helper.
            if (isAboveAndroid12()) {
                //分屏退路处理
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // If getApplication is null, execution falls through to the plain activity launch
                // below, with the replaced flags still on the intent.
                if (activity.getApplication() != null) {
                    activity.getApplication().startActivity(intent);
                    // System open-enter and open-exit animations are looked up by name in the
                    // "android" package, so the hand-off looks like a normal activity open.
                    activity.overridePendingTransition(
                            activity.getResources().getIdentifier("activity_open_enter", "anim", "android"),
                            activity.getResources().getIdentifier("activity_open_exit", "anim", "android"));
                    return;
                }
            } else {
                AccountUtils.cancelBreak(activity, intent);
            }
        }
        // Runs when no cancellation is needed, when the reflective cancelBreak path was taken, or
        // when the Application was null.
        activity.startActivity(intent);
    }

    public static boolean isAboveAndroidP() {
        // Strictly greater than P, so a device on API 28 itself returns false.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static boolean isAboveAndroid12() {
        // True from API 32 (S_V2) upward; devices on API 31 return false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2;
    }
    /**
     * 判断当前当前activity是否处在分屏模式下
     */
    public static boolean isInSplitMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean spiltMode;
        // Detection strategy is picked by ROM version first and SDK level second: the reflective
        // embedding check on ROM 14+, the platform multi-window flag on API 33+, and otherwise the
        // reflective canBeBreak check.
        if (RomVersion.getRomVersion() >= 14.0f) {
            spiltMode = canBeBreakAboveOrEqual14(activity);
            VLog.i(TAG, "isInSplitMode above 14: " + spiltMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            spiltMode = activity.isInMultiWindowMode();
            VLog.i(TAG, "isInSplitMode isInMultiWindowMode: " + spiltMode);
        } else {
            spiltMode = canBeBreak(activity);
            VLog.i(TAG, "isInSplitMode canBeBreak: " + spiltMode);
        }
        // The settings package is always reported as split, whatever the detection above returned.
        if ("com.android.settings".equals(activity.getPackageName())) {
            return true;
        }
        return spiltMode;
    }

    // 通过WindowConfiguration.isEmbedding判断是否处于嵌入分屏
    private static boolean canBeBreakAboveOrEqual14(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean result = false;
        // Reads the hidden windowConfiguration field of the current Configuration and calls
        // isEmbedding on it. Any missing class, field or method is caught and leaves the result
        // false.
        try {
            Configuration configuration = activity.getResources().getConfiguration();
            Class<?> configClass = Class.forName("android.app.WindowConfiguration");
            Method method = configClass.getDeclaredMethod("isEmbedding");
            method.setAccessible(true);
            Field winField = configuration.getClass().getDeclaredField("windowConfiguration");
            winField.setAccessible(true);
            result = (boolean) method.invoke(winField.get(configuration));
        } catch (Exception e) {
            VLog.d(TAG, "isEmbedding error", e);
        }
        return result;
    }
    /**
     * 判断当前当前activity是否处在分屏模式下
     */
    public static boolean canBeBreak(Activity activity) {
        // Invokes a non-public canBeBreak method declared on Activity. On platforms without it,
        // the reflective lookup throws and the method reports false.
        boolean canBeBreak = false;
        try {
            Class<?> activityClass = Class.forName("android.app.Activity");
            Method canBeBreakMethod = activityClass.getDeclaredMethod("canBeBreak");
            canBeBreakMethod.setAccessible(true);
            canBeBreak = (boolean) canBeBreakMethod.invoke(activity);
        } catch (Exception e) {
            VLog.d(TAG, "", e);

        }
        return canBeBreak;
    }

    /**
     * 取消目标Activity分屏
     */
    public static void cancelBreak(Activity activity, Intent intent) {

        // Returns early unless the activity reports it can be broken out, so the splitter class
        // below is only touched when a split is actually possible.
        if (!canBeBreak(activity)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.app.VivoActivitySplitterImpl");
            Method method = clazz.getMethod("cancelBreak", Intent.class);
            // The splitter instance comes from getOrCreateInstance. If that returned null,
            // invoking the instance method throws, and the error is only logged, so the intent is
            // left unchanged.
            method.invoke(getOrCreateInstance(clazz, activity), intent);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "cancelBreak error", e);
        }
    }

    /**
     * Calls the static factory with create set to true, so a new instance is made when none exists
     * for the activity. Returns null on any reflection failure.
     */
    private static Object getOrCreateInstance(Class<?> clazz, Activity activity) {
        Object mPerf = null;
        try {
            Method ctor = clazz.getMethod("getOrCreateInstance", Activity.class, boolean.class);
            mPerf = ctor.invoke(null, activity, true);
            AccountSdkLog.logDebug(TAG, "getOrCreateInstance(), mPerf:" + mPerf);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "addVivoFlags error", e);
        }
        return mPerf;
    }

    /**
     * 判断是否是PAD或折叠屏
     */
    public static boolean isPadOrFoldDevice() {
        // Uses the cached device type, so only the first call in the process pays for the
        // reflective lookup.
        String deviceType = getDeviceType();
        return "tablet".equals(deviceType) || "foldable".equals(deviceType);
    }

    /**
     * 是否为vivo手机
     */
    public static boolean isVivoPhone() {
        // The manufacturer property defaults to "unknown", which matches none of the three names;
        // the comparison ignores case.
        String manufacturer = CountryCodeHolder.getSystemProperty("ro.product.manufacturer", "unknown");
        return "vivo".equalsIgnoreCase(manufacturer) || "bbk".equalsIgnoreCase(manufacturer)
                || "jovi".equalsIgnoreCase(manufacturer);
    }

    /**
     * 是否为折叠屏设备
     */
    public static boolean isFoldable() {
        String deviceType = getDeviceType();
        return "foldable".equals(deviceType);
    }

    /**
     * 获取设备类型
     */
    public static String getDeviceType() {
        // The cache is filled on the first call and never cleared. A device that reports an empty
        // type, or lacks the reflective API, is treated as "phone" for the rest of the process.
        if (!TextUtils.isEmpty(mDeviceType)) {
            return mDeviceType;
        }
        try {
            Class<?> deviceClazz = Class.forName("android.util.FtDeviceInfo");
            Method method = deviceClazz.getDeclaredMethod("getDeviceType");
            method.setAccessible(true);
            Object result = method.invoke(null);
            String deviceType = (String) result;
            if (!TextUtils.isEmpty(deviceType)) {
                mDeviceType = deviceType;
            } else {
                mDeviceType =  "phone";
            }
        } catch (Exception e) {
            AccountSdkLog.logDebug(TAG, "getDeviceType is not rom ");
            mDeviceType =  "phone";
            // 不支持返回默认值
        }
        return mDeviceType;
    }

    /**
     * True only for a string that is non-null and has at least one character; whitespace counts as
     * content.
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Skips a null map, and also a null or empty key or value, so no empty strings are stored
     * through this helper.
     */
    public static void checkPut(HashMap<String, String> map, String key, String value) {
        if ((map == null) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        map.put(key, value);
    }

    public static String getLanguage() {
        // Joins language and country with an underscore, e.g. "zh_CN". A locale with no country
        // gives a trailing underscore, such as "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getPolicyLanguage() {
        CountryCodeHolder holder = CountryCodeHolder.getInstance();
        AccountSdkLog.logDebug("AccountSystemProperties", "countryCode : " + holder.countryCode);
        // Side effect: every call overwrites the global oversea flag. A null country code does not
        // equal "CN", so it counts as oversea and yields "en_US".
        RegionConfig.sIsOverSea = !TextUtils.equals(holder.countryCode, "CN");
        AccountSdkLog.logInfo("Device", "sIsOverSea=" + RegionConfig.sIsOverSea);

        return RegionConfig.sIsOverSea ? "en_US" : "zh_CN";
    }

    public static String getProcessId() {
        int pid = android.os.Process.myPid();
        AccountSdkLog.logDebug(TAG, "PID is: " + pid);
        return String.valueOf(pid);
    }

    public static String getPkgNameAndPID(Context context) {
        String pkgPid = "";
        if (context != null) {
            // Format is package name, a colon, then the decimal pid, e.g. "com.example:12345". A
            // null context yields an empty string.
            pkgPid = context.getPackageName() + ":" + getProcessId();
            AccountSdkLog.logDebug(TAG, "pkgAndProcess is: " + pkgPid);
        }
        return pkgPid;
    }

    public static boolean implPassportSdk() {
        boolean ret = false;
        try {
            // Reports true unless touching this field throws. Throwable is caught, so a linkage
            // error from a missing class also gives false rather than crashing.
            int dd = AccountPassportProvider.DEFAULT_FLAG;
            ret = true;
        } catch (Throwable e) {
            AccountSdkLog.logError(TAG, "implPassportSdk Error");
        }
        AccountSdkLog.logInfo(TAG, "isImportPassportSDK: " + ret);
        return ret;
    }

    public static String getAppMetaData(Context context, String key) {
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for an absent key, so the result can be null as well
            // as the "" fallback used when the lookup throws.
            value = applicationInfo.metaData.getString(key);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        return value;
    }

    /**
     * Reads this app's own manifest. A missing key gives 0 from Bundle.getInt, while a failed
     * lookup or missing metadata bundle gives -1.
     */
    public static int getAppMetaInt(Context context, String key) {
        int value = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getInt(key);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        return value;
    }

    /**
     * Like getAppMetaInt, but reads the account package's manifest: 0 for an absent key, -1 when
     * the package or its metadata is missing. Callers test with == 1 or >= 1, which rejects both.
     */
    public static int getAccountMetaInt(Context context, String key) {
        int value = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    "com.evmerel.account", PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getInt(key);

        } catch (Exception e) {
            AccountSdkLog.logError(TAG, "getAccountMetaInt err");
        }
        return value;
    }

    public static boolean isAppDebuggable(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object jsonEnclose(Object obj) {
        try {
            if (obj instanceof Map) {
                Map<String, Object> mapSrc = (Map<String, Object>) obj;
                Set set = mapSrc.entrySet();
                Iterator iterator = set.iterator();
                JSONStringer builder = new JSONStringer().object();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    builder = builder.key((String) entry.getKey()).value(jsonEnclose(entry.getValue()));
                }
                builder = builder.endObject();
                // The text is built with JSONStringer and then parsed back, so the caller receives
                // real JSONObject or JSONArray instances.
                return new JSONObject(new JSONTokener(builder.toString()));
            } else if (obj instanceof ArrayList) {
                List<Object> objs = (ArrayList<Object>) obj;
                JSONStringer builder = new JSONStringer().array();
                for (int i = 0; i < objs.size(); ++i) {
                    builder = (JSONStringer) builder.value(jsonEnclose(objs.get(i)));
                }
                builder = (JSONStringer) builder.endArray();
                return new JSONArray(new JSONTokener(builder.toString()));
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
            return null;
        }
        return obj;
    }

    public static int getSupportNoPwdLoginResult(Context context) {
        int ret = 0;
        String packageName = "com.vivo.findphone";
        final int version = getVersion(context, packageName);
        AccountSdkLog.logInfo(TAG, "com.vivo.find , findVersion= " + version);
        // These three find-phone versions map straight to code 2. Other result codes: 1 when the
        // cloud account level is missing or not positive, 4 when the ROM version is below 2.5, and
        // 0 otherwise. An uninstalled find-phone package reports version 1 from getVersion, so it
        // goes down the level checks.
        if (version == 200 || version == 3410 || version == 4000) {
            ret = 2;
        } else {
            // 当前帐号等级
            String bbkCloud = "com.evmerel.cloud";
            int accountLevel = 0;
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(bbkCloud, PackageManager.GET_META_DATA);
                // Stays 0 if the cloud package or its metadata bundle is absent, which leads to
                // result 1 below.
                accountLevel = info.metaData.getInt("account_level");
            } catch (Exception e) {
                AccountSdkLog.logInfo(TAG, " ----exception catched start-----");
                e.printStackTrace();
                AccountSdkLog.logInfo(TAG, " ----exception catched end-----");
            }
            AccountSdkLog.logInfo(TAG, bbkCloud + ": account_level:" + accountLevel);
            if (accountLevel <= 0) {
                ret = 1;
            } else {
                // 当前系统版本号
                final float romVersion = RomVersion.getRomVersion();
                AccountSdkLog.logInfo(TAG, "romVersion:" + romVersion);
                if (romVersion < 2.5f) {
                    ret = 4;
                } else {
                    ret = 0;
                }
            }
        }
        return ret;
    }

    /**
     * Returns 1, not 0 or -1, when the package lookup throws, so a missing package is
     * indistinguishable from one with version code 1.
     */
    public static int getVersion(Context context, String packageName) {
        PackageManager manager;
        PackageInfo info = null;
        int version = 0;
        manager = context.getApplicationContext().getPackageManager();
        try {
            info = manager.getPackageInfo(packageName, 0);
            version = info.versionCode;
            VLog.i(TAG, "version" + version);
        } catch (Exception e) {
            e.printStackTrace();
            version = 1;
        }
        return version;
    }

    public static boolean isAccountSupportAIDLVerifyPassword() {
        AccountSdkLog.logInfo(TAG, "isAccountSupportAIDLVerifyPassword");
        boolean ret = false;
        try {
            String level = AccountBaseLib.getContext().getPackageManager()
                    .getApplicationInfo("com.evmerel.account", PackageManager.GET_META_DATA)
                    .metaData.getString("com.evmerel.account.recovery");
            AccountSdkLog.logInfo(TAG, "vivo account account_level :" + level);
            // Only the exact string "1st" enables this; a missing key gives null, which does not
            // match.
            ret = "1st".equals(level);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        return ret;
    }

    /**
     * 开机向导是否支持新版恢复
     */
    public static boolean isSetUpWizardSupportNewRecovery() {
        boolean ret = false;
        try {
            String level = AccountBaseLib.getContext().getPackageManager()
                    .getApplicationInfo("com.vivo.daemonService", PackageManager.GET_META_DATA)
                    .metaData.getString("com.evmerel.account.recovery");
            // Same "1st" rule as the account recovery check, but read from the setup-wizard
            // package's metadata.
            ret = "1st".equals(level);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        return ret;
    }

    /**
     * Returns the uid of the named package, not a package list; -1 if the package is not found.
     */
    public static int getPackagesForUid(PackageManager pm, String callerPkg) {
        int callerUid = -1;
        try {
            callerUid = pm.getApplicationInfo(callerPkg, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            VLog.d(TAG, "[getPackagesForUid], e = ", e);
        }
        return callerUid;
    }

    public static boolean isSystemSign(Context context, String callerPkg) {
        boolean isSystemsign = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Compares the caller's signing certificate with that of uid 1000. A lookup failure
            // yields uid -1, which cannot return SIGNATURE_MATCH, so the result stays false.
            int result = pm.checkSignatures(getPackagesForUid(pm, callerPkg), 1000);
            if (result == PackageManager.SIGNATURE_MATCH) {
                isSystemsign = true;
            }
        } catch (Exception e) {
            VLog.d(TAG, "[isSystemSign], e = ", e);
        }
        return isSystemsign;
    }


    public static boolean isSupportWechatInfoOauth() {
        // Enabled only when the account app's metadata value is exactly 1; both the missing-key 0
        // and the failure -1 disable it. The metadata checks below follow the same rule.
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.wechatInfoExport");
        AccountSdkLog.logInfo(TAG, "isSupportWechatInfoOauth:" + (1 == res));
        return 1 == res;
    }

    public static boolean isSupportSettingSchedule() {
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.settingSchedule");
        AccountSdkLog.logInfo(TAG, "isSupportSettingSchedule:" + (1 == res));

        return 1 == res;
    }


    /**
     * 是否支持海外新VivoToken更新
     */
    public static boolean isSupportOverseaVivoTokenUpdate() {
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.support.vivoTokenUpdate");
        AccountSdkLog.logInfo(TAG, "isSupportSettingSchedule:" + (1 == res));

        return 1 == res;
    }

    public static boolean isSupportMinorFeature() {
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.MinorFeature");
        AccountSdkLog.logInfo(TAG, "isSupportMinorFeature:" + (1 == res));

        return 1 == res;
    }

    /**
     * 是否支持形象化交互
     */
    public static boolean isSupportDynAvatarFeature() {
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.DynAvatarFeature");
        AccountSdkLog.logInfo(TAG, "isSupportDynAvatarFeature:" + (1 == res));

        return 1 == res;
    }

    /**
     * 是否支持耳控功能
     */
    public static boolean isSupportEarFunctionFeature() {
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.EarFunctionFeature");
        AccountSdkLog.logInfo(TAG, "isSupportEarFunctionFeature:" + (1 == res));

        return 1 == res;
    }

    public static boolean isSupportFillNicknameDialog() {
        return getAccountVersion() >= 6310;
    }

    public static boolean isSupportFamilyGroupAvatarShare() {
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.avatar.provider");
        AccountSdkLog.logInfo(TAG, "isSupportFamilyGroupAvatarShare:" + (1 == res));
        return 1 == res;
    }

    /**
     * 判断是否iQOO手机
     */
    public static boolean isIqooBrand() {
        CountryCodeHolder holder = CountryCodeHolder.getInstance();
        String brand = holder.brand;
        if (!TextUtils.isEmpty(brand)) {
            // Lower-cases the brand and looks for the substring anywhere in it, so any brand
            // string containing it matches. A null or empty brand returns false.
            return brand.toLowerCase().contains(BRAND_IQOO);
        }
        return false;
    }

    /**
     * 判断是否为快速点击
     *
     * @return 点击世界隔太短，返回false；正常时间间隔，返回true
     **/
    public static boolean isNotFastClick() {
        // Example: a last accepted click at 1000 ms and a call at 1300 ms gives a gap of 300,
        // under 500, so it returns false. Because the time is updated even on rejection, a further
        // call at 1700 ms (gap 400) is also rejected.
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = false;
        if (currentTime - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        }
        sLastClickTime = currentTime;
        return isAllowClick;
    }

    public static String getRegionPhoneCode(String rawAreaCode) {
        if (TextUtils.isEmpty(rawAreaCode)) {
            return null;
        }
        // replace removes every plus sign, not only a leading one: "+86" becomes "86". An empty or
        // null input returns null.
        return rawAreaCode.startsWith("+") ? rawAreaCode.replace("+", "") : rawAreaCode;
    }

    /**
     * 帐号中心是否支持附加数据
     */
    public static boolean isAccountSupportedExtrasData() {
        // Both conditions must hold: the metadata flag must equal 1 and the account app version
        // must reach EXTRA_ROOM_VERSION.
        if (getAccountMetaInt(AccountBaseLib.getContext(), APP_MEAT_DATA_KEY_EXTRAS_DATA) == 1
                && getAccountVersion() >= EXTRA_ROOM_VERSION) {
            return true;
        }
        return false;
    }

    /**
     * @return 是否支持人脸服务
     */
    public static boolean isSupportFaceVerify() {
        if (getAccountMetaInt(AccountBaseLib.getContext(), APP_MEAT_DATA_KEY_FACE_VERIFY) == 1) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持security_event商业件app
     */
    public static boolean isApkSupportSecurityEvent(Context context) {
        // Uses >= 1 rather than == 1, so any positive value enables the check, and the key is read
        // from the account package, not from the caller's own app.
        return (AccountUtils.getAccountMetaInt(context, "support_security_event") >= 1);
    }

    /**
     * 是否支持头像昵称用途
     */
    public static boolean isSupportAvatarNickNameUsage() {
        int res = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.isSupportAvatarNickNameUsage");
        AccountSdkLog.logInfo(TAG, "isSupportFamilyGroupAvatarShare:" + (1 == res));
        return 1 == res;
    }
}
