/*
 * Static helpers for an account SDK. Most of them read the installed account package's versionCode
 * and compare it with fixed thresholds to decide whether a feature is available. Others read
 * package meta-data, query hidden platform classes by reflection, and offer small string, map and
 * JSON utilities. The account-package checks get their Context from AccountBaseLib.getContext(),
 * and the failures shown are caught and turned into a fallback value (-1, null, "", false or
 * "phone"). The static state is the cached device type, the last click time and the SDK3 flag, and
 * it is shared by every caller in the process.
 */
package com.evmerel.account.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import vivo.util.VLog;

public class Utils {
    private static final String TAG = "Utils";

    private static final String BRAND_IQOO = "iqoo";

    /**
     * Rewritten on every isImportSDK3 call rather than cached, so it only mirrors the most recent
     * check.
     */
    private static boolean mIsImportSDK3 = false;
    /**
     * Empty means not yet resolved; getDeviceType fills it on first use and returns it from then
     * on.
     */
    private static String mDeviceType = "";

    /**
     * Static, so one timestamp is shared by every caller of isNotFastClick across all screens.
     */
    private static long sLastClickTime;
    /**
     * 双击时间间隔
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * get account apk is support aidl or not
     */
    public static boolean isAccountAppSupportAIDL() {
        // getAccountVersion returns -1 when the account package is absent, so this check and every
        // other threshold check here is false in that case.
        return getAccountVersion() >= 24;
    }

    /**
     * get account apk is support aidl call or not
     */
    public static boolean isAccountAppCommandAIDL() {
        return getAccountVersion() >= 5100;
    }

    /**
     * 是否不是快速重复点击
     */
    public static boolean isNotFastClick() {
        // The first call always passes because sLastClickTime starts at 0. Calls at 1000 ms and
        // 1300 ms differ by 300 < 500, so the second returns false; a call at 1900 ms differs by
        // 600 and returns true.
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - sLastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        // Updated even when the click is rejected, so a run of taps each under 500 ms apart keeps
        // returning false.
        sLastClickTime = curClickTime;
        return flag;
    }

    /**
     * 判断字符串是否不为空
     */
    public static boolean isNotEmpty(String str) {
        // TextUtils.isEmpty treats both null and "" as empty, so null yields false here.
        return !TextUtils.isEmpty(str);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getLanguage() {
        // Gives e.g. "en_US"; for a locale with no country it yields "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * 获取App version code
     *
     * @param context
     *            当前应用的context
     * @return 返回App version code
     */
    public static int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (Exception e) {
            AccountLog.d(TAG, "", e);
            // -1 signals that the lookup failed, e.g. with NameNotFoundException.
            return -1;
        }
    }

    /**
     * 获取App version name
     *
     * @param context
     *            当前应用的context
     * @return 返回App version name
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            AccountLog.d(TAG, "", e);
            // Returns null on failure, whereas getAccountVersionName returns "".
            return null;
        }
    }

    public static String getDeviceType() {
        // Once set, whether by lookup or by fallback, later calls skip the reflection and return
        // the cache.
        if (isNotEmpty(mDeviceType)) {
            return mDeviceType;
        }

        try {
            // The class is looked up by reflection and is absent on other ROMs. That throws, and
            // the catch falls back to "phone".
            Class c = Class.forName("android.util.FtDeviceInfo");
            Method method = c.getDeclaredMethod("getDeviceType");
            method.setAccessible(true);
            // Invoked with a null target, so getDeviceType must be static on that class.
            String deviceType = (String) method.invoke(null);
            if (isNotEmpty(deviceType)) {
                mDeviceType = deviceType;
            } else {
                // A null or empty answer from the platform is also treated as "phone".
                mDeviceType = "phone";
            }
        } catch (Exception e) {
            AccountLog.i(TAG, "getDeviceType is not rom ");
            mDeviceType = "phone";
        }

        return mDeviceType;
    }

    public static boolean canBeBreak(Activity activity) {
        boolean ret = false;
        try {
            Class c = Class.forName("android.app.Activity");
            Method method = c.getDeclaredMethod("canBeBreak");
            method.setAccessible(true);
            // A missing method or a null result (the unboxing throws) is caught, leaving ret
            // false.
            ret = (Boolean) method.invoke(activity);
        } catch (Exception e) {
            VLog.d(TAG, "", e);
        }
        return ret;
    }

    public static void cancelBreak(Activity activity, Intent intent) {
        try {
            Class clazz = Class.forName("android.app.VivoActivitySplitterImpl");
            Method cancelBreak = clazz.getMethod("cancelBreak", Intent.class);
            // If getOrCreateInstance fails it returns null. Invoking the instance method on null
            // then throws inside this try and is only logged.
            Object mPerf = getOrCreateInstance(clazz, activity);
            cancelBreak.invoke(mPerf, intent);
        } catch (Exception e) {
            AccountLog.d(TAG, "cancelBreak error", e);
        }
    }

    private static Object getOrCreateInstance(Class clazz, Activity activity) {
        Object mPerf = null;
        try {
            Method getOrCreateInstance = clazz.getMethod("getOrCreateInstance", Activity.class, boolean.class);
            // Static factory called with the activity and true; the result is logged and handed
            // back to cancelBreak.
            mPerf = getOrCreateInstance.invoke(null, activity, true);
            AccountLog.i(TAG, "getOrCreateInstance(), mPerf:" + mPerf);
        } catch (Exception e) {
            AccountLog.d(TAG, "addVivoFlags error", e);
        }
        return mPerf;
    }

    public static boolean isPadOrFoldDevice() {
        String deviceType = Utils.getDeviceType();
        // Uses the cached type, so the "phone" fallback makes this false.
        return "tablet".equals(deviceType) || "foldable".equals(deviceType);
    }

    public static String getPkgNameAndPID(Context context) {
        String pkgAndProcess = "";
        if (context != null) {
            // Yields e.g. "com.example.app:12345"; a null context gives "".
            pkgAndProcess = context.getPackageName() + ":" + getProcessId();
            AccountLog.i(TAG, "pkgAndProcess is: " + pkgAndProcess);
        }
        return pkgAndProcess;
    }

    public static String getProcessId() {
        String pId = "";
        int id = android.os.Process.myPid();
        pId = String.valueOf(id);
        AccountLog.i(TAG, "PID is: " + pId);
        return pId;
    }

    /**
     * vivo token is present and account apk supports aidl
     *
     */
    public static boolean isAccountAppSupportAIDLAndUseNewToken() {
        // Needs both a non-empty token from AccountBase and an account versionCode of at least 24.
        return isNotEmpty(AccountBase.getInstance().getvivotoken()) && isAccountAppSupportAIDL();
    }

    public static boolean isAccountOverSeasupport() {
        return getAccountVersion() >= 5000;
    }

    public static boolean isAccountAppSupportGlobal() {
        return getAccountVersion() >= 5000;
    }

    /**
     * 获取account apk的版本号，判断是否支持launcher
     *
     *
     * @return 支持返回true，反之返回false
     */
    public static boolean isAccountAppSupportLauncher() {
        return getAccountVersion() >= 5300;
    }

    /**
     * 获取account apk的版本号，判断是否支持自定义验证密码框
     *
     *
     * @return 支持自定义验证密码框返回true，反之返回false
     */
    public static boolean isAccountAppSupportCustomVerifyPasswordDialog() {
        return getAccountVersion() >= 4020;
    }

    /**
     * 读取account apk的meta-data，判断是否支持AIDL验证密码
     *
     *
     * @return 支持返回true，反之返回false
     */
    public static boolean isAccountSupportAIDLVerifyPassword() {
        AccountLog.e(TAG, "isAccountSupportAIDLVerifyPassword");
        try {
            Context context = AccountBaseLib.getContext();
            // getApplicationInfo throws when the package is not installed. metaData is null when
            // the package declares no meta-data, and the resulting NullPointerException is also
            // caught, so both cases return false.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.evmerel.account",
                    PackageManager.GET_META_DATA);
            String accountLevel = appInfo.metaData.getString("com.evmerel.account.recovery");
            AccountLog.e(TAG, "vivo account account_level :" + accountLevel);
            // Only the exact value "1st" counts; any other value or a missing key returns false.
            if ("1st".equals(accountLevel)) {
                return true;
            }
        } catch (Exception e) {
            AccountLog.d(TAG, "", e);
        }
        return false;
    }

    public static boolean isImportSDK3() {
        try {
            // Only checks whether the provider class is on the classpath; ClassNotFoundException
            // means the module was not included.
            Class.forName("com.evmerel.account.base.passport.provider.AccountPassportProvider");
            mIsImportSDK3 = true;
        } catch (Exception e) {
            e.printStackTrace();
            mIsImportSDK3 = false;
        }
        return mIsImportSDK3;
    }

    public static boolean isIqooBrand() {
        String brand = AccountSystemProperties.getInstance().getProductSeries();
        if (!TextUtils.isEmpty(brand)) {
            // Lower-cases with the default locale and matches a substring, so a series like "iQOO
            // Neo" returns true.
            return brand.toLowerCase().contains(BRAND_IQOO);
        }
        return false;
    }

    public static boolean isAboveAndroidP() {
        // Strictly greater than P, so API 28 itself returns false and API 29 and up return true.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static boolean isVivoPhone() {
        String vivoManufacturer = Build.MANUFACTURER;
        // The manufacturer is compared case-insensitively, and getAccountVersion() >= 0
        // additionally requires the account package to be installed.
        return ("vivo".equalsIgnoreCase(vivoManufacturer) || "bbk".equalsIgnoreCase(vivoManufacturer)) && getAccountVersion() >= 0;
    }

    public static boolean isSetUpWizardSupportNewRecovery() {
        try {
            Context context = AccountBaseLib.getContext();
            // Same meta-data rule as isAccountSupportAIDLVerifyPassword, applied to a different
            // package.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.vivo.daemonService",
                    PackageManager.GET_META_DATA);
            String accountLevel = appInfo.metaData.getString("com.evmerel.account.recovery");
            if ("1st".equals(accountLevel)) {
                return true;
            }
        } catch (Exception e) {
            AccountLog.d(TAG, "", e);
        }
        return false;
    }

    public static boolean isSupportFillNicknameDialog() {
        return getAccountVersion() >= 6310;
    }

    public static String getRegionPhoneCode(String phoneCode) {
        if (TextUtils.isEmpty(phoneCode)) {
            return null;
        }
        if (phoneCode.startsWith("+")) {
            // "+44" becomes "44". replace strips every "+", not only the leading one.
            return phoneCode.replace("+", "");
        }
        return phoneCode;
    }

    public static void checkPut(HashMap<String, String> map, String key, String value) {
        // Silently skips the put when the map is null or the key or value is null/empty; otherwise
        // an existing key is overwritten.
        if (map != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public static boolean isAccountAppSupportJumpToStore() {
        return getAccountVersion() >= 6060;
    }

    public static int getAccountVersion() {
        try {
            PackageManager pm = AccountBaseLib.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo("com.evmerel.account", 0);
            AccountLog.i(TAG, "getAccountAPKVersion APK Version=" + info.versionCode);
            // The same versionCode feeds every threshold check in this class.
            return info.versionCode;
        } catch (Exception e) {
            AccountLog.d(TAG, "have no account apk", e);
        }
        return -1;
    }

    public static String getAccountVersionName() {
        try {
            PackageManager pm = AccountBaseLib.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo("com.evmerel.account", 0);
            AccountLog.i(TAG, "getAccountAPKVersion APK VersionName=" + info.versionName);
            return info.versionName;
        } catch (Exception e) {
            AccountLog.d(TAG, "have no account apk", e);
        }
        return "";
    }

    /**
     * Json格式化
     * @param obj HashMap or ArrayList obj
     */
    public static Object jsonEnclose(Object obj) {
        // Recursively converts a Map into a JSONObject and an ArrayList into a JSONArray. Other
        // values, including other List types, are returned unchanged. Each container is written
        // with JSONStringer and then reparsed. For example, a map {"a": [1, 2]} becomes the
        // JSONObject {"a":[1,2]}. A non-String key throws ClassCastException, and any failure at
        // any depth makes the whole call return null.
        try {
            if (obj instanceof Map) {
                Iterator iter = ((Map) obj).entrySet().iterator();
                JSONStringer jsonStringer = new JSONStringer().object();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // The recursive result can itself be a JSONObject or JSONArray, which
                    // JSONStringer.value writes as a nested structure.
                    jsonStringer.key(key).value(jsonEnclose(value));
                }
                return new JSONObject(new JSONTokener(jsonStringer.endObject().toString()));
            } else if (obj instanceof ArrayList) {
                ArrayList<Object> list = (ArrayList<Object>) obj;
                JSONStringer jsonStringer = new JSONStringer().array();
                for (int i = 0; i < list.size(); i++) {
                    jsonStringer.value(jsonEnclose(list.get(i)));
                }
                // Unlike the Map branch, this one assigns obj and reaches the common return below;
                // the result is the same.
                obj = new JSONArray(new JSONTokener(jsonStringer.endArray().toString()));
            }
        } catch (Exception e) {
            AccountLog.d(TAG, "", e);
            return null;
        }
        return obj;
    }
}
