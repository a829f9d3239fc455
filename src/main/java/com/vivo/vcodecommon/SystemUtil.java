/*
 * Gathers device, ROM and process facts for a tracking library. It reads Android build fields,
 * system properties (by reflection or the getprop command), vendor build classes and the activity
 * manager, and falls back to "unknown", an empty string, null or -1 when a source yields nothing.
 * Several lookups are cached in static fields, and some booleans use a tri-state int cache. The
 * process name feeds two things: the AIE package and process checks, which decide whether the UUID
 * lives in shared preferences or a file, and the sanitized pattern name that prefixes per-process
 * database names unless isUseOriginal is set. Daily first-launch and new-user flags compare a
 * stored date with today's and reset their caches through day-change listeners.
 */
package com.vivo.vcodecommon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;


import event.QualityManager;

import app.logging.SystemCompatUtils;

import app.common.CommonParamsUtils;

import app.prefs.TrackerPrefs;

import daychange.AppContextProvider;
import daychange.UnregisterTask;

import com.tencent.mmkv.MMKV;
import com.vivo.vcode.bean.ExtComInfo;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.MessageHub;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.date.AnotherDayListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtil {
    public static final String AIE_PACKAGE = "com.vivo.aiengine";
    /**
     * Computed once at class load from the overseas property. mOverSea is still false at that
     * point, so a later setOverSea call leaves this value unchanged.
     */
    public static final String AIE_PROCESS = isOversea()
            ? AIE_PACKAGE : AIE_PACKAGE + ":vcode";
    public static final String BRAND_HUAWEI = "huawei";
    public static final String BRAND_OPPO = "oppo";
    public static final String BRAND_XIAOMI = "xiaomi";
    /**
     * Tri-state values for the lazily filled int caches below: 0 means not yet computed, and only
     * that value triggers a lookup.
     */
    private static final int INT_FALSE = 2;
    private static final int INT_TRUE = 1;
    private static final int INT_UNKNOWN = 0;
    private static final String KEY_HUAWEI = "ro.build.version.emui";
    private static final String KEY_OPPO = "ro.build.version.opporom";
    private static final String KEY_XIAOMI = "ro.miui.ui.version.name";
    private static final String LIB_SHARE_SO = "libc++_shared.so";
    private static final String MMKV_SO = "libmmkv.so";
    private static final String PROCESS_FILE_NAME = "fileTemp";
    public static final String UNKNOWN = "unknown";
    private static final String UUID_FILE_NAME = "uuidTemp";
    /**
     * Block size of the first path passed to getStatFs; restat does not update it.
     */
    private static long mBlockSize;
    private static String mSoftwareVersion;
    private static StatFs mStatFs;
    private static final String TAG = RuleUtil.genTag("SystemUtil");
    /**
     * Cached day flags: -1 means not computed, 1 true, 0 false.
     */
    private static volatile int mIsFirst = -1;
    private static volatile int mIsNewUser = -1;
    /** The keys the two caches above were last computed for. */
    private static volatile String mFirstKey;
    private static volatile String mNewUserKey;
    /**
     * Tri-state cache for isMemoryOptimization; it stays 0 if the check throws, so the next call
     * tries again.
     */
    private static int IS_AIE = 0;
    private static volatile boolean mOverSea = false;
    private static String PROCESS_NAME = null;
    private static String PROCESS_PATTERN_NAME = null;
    private static int IS_AIE_PACKAGE = 0;
    private static int IS_AIE_PROCESS = 0;
    /**
     * Set by checkProcess or setUseOriginal; when true, per-process database and quality names are
     * the bare suffix.
     */
    private static boolean isUseOriginal = false;
    private static int sIsSupportVlog = 0;

    private SystemUtil() {
    }

    /**
     * Returns the process name with every character outside ASCII letters and digits removed,
     * cached once non-empty.
     */
    public static String getPatternName(Context context) {
        if (!TextUtils.isEmpty(PROCESS_PATTERN_NAME)) {
            return PROCESS_PATTERN_NAME;
        }
        try {
            String process = getProcessName(context);
            // Example: process "a.b:c" becomes "abc"; a failed lookup that returned "unknown"
            // stays "unknown".
            PROCESS_PATTERN_NAME = Pattern.compile("[^a-zA-Z0-9]").matcher(process).replaceAll("").trim();
            return PROCESS_PATTERN_NAME;
        } catch (Exception ex) {
            LogUtil.e(TAG, "the process db name get error ", ex);
            // The empty result on failure is not cached, so the next call retries; a discard is
            // recorded under the library's own module id.
            QualityManager.getInstance().recordDiscard(ModuleIdManager.getSelfModuleId(),
                    55, 1L, null);
            return "";
        }
    }

    /**
     * On R and later, the version is the vendor FtBuild name and version joined by "_", e.g. "Os"
     * and "3.0" give "Os_3.0"; earlier releases read a ROM property.
     */
    public static String getRomVersion() {
        String version;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String osVersionName = getOsName();
            String osVersion = getOsVersion();
            if (!TextUtils.isEmpty(osVersionName) && !TextUtils.isEmpty(osVersion)) {
                version = osVersionName + "_" + osVersion;
            } else {
                version = "unknown";
            }
        } else {
            version = getSystemProperties("ro.vivo.rom.version",
                    "unknown");
        }
        // Only three brands get a second try via getprop, which returns null when the command
        // prints nothing or fails, so this method can return null for them.
        if ("unknown".equals(version)) {
            String brand = getBrand();
            String propKey;
            if (BRAND_HUAWEI.equalsIgnoreCase(brand)) {
                propKey = KEY_HUAWEI;
            } else if (BRAND_OPPO.equalsIgnoreCase(brand)) {
                propKey = KEY_OPPO;
            } else if (BRAND_XIAOMI.equalsIgnoreCase(brand)) {
                propKey = KEY_XIAOMI;
            } else {
                propKey = null;
            }
            if (propKey != null) {
                version = getProp(propKey);
            }
        }
        return version;
    }

    /**
     * Synchronized so concurrent first calls do not each generate and store a different UUID.
     * Where the UUID lives depends on isMemoryOptimization, which is fixed once per process.
     */
    public static synchronized String getUUID(Context context) {
        if (isMemoryOptimization(context)) {
            SharedPreferences sp = TrackerPrefs.prefs;
            String uuid = sp.getString("common_params_uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = CommonParamsUtils.generateUuid();
                sp.edit().putString("common_params_uuid", uuid).apply();
            }
            return uuid;
        }
        // Passes the file name and a freshly generated UUID to FileUtil.getStrFromFile.
        return FileUtil.getStrFromFile(context, UUID_FILE_NAME,
                CommonParamsUtils.generateUuid());
    }

    /**
     * True on the first call of a calendar day for this key. Once the cache says 0 for this key,
     * later calls with it return false without touching preferences until the day-change listener
     * sets it back to 1.
     */
    public static boolean isFirstLaunch(String date) {
        // The short-circuit applies only while the cache holds 0 and the key is unchanged; a new
        // key or a day change forces a preference read.
        if (mIsFirst == 0 && TextUtils.equals(date, mFirstKey)) {
            return false;
        }
        // The key is recorded before the read so the short-circuit above matches it on the next
        // call.
        mFirstKey = date;
        // 获取上次保存的日期（年月日）
        SharedPreferences sharedPreferences = TrackerPrefs.prefs;
        String format = "pub_first_launch_date_" + date;
        String lastDate = sharedPreferences.getString(format, "");
        String currentDate = SystemCompatUtils.getDateString();
        // Example: a stored value equal to today's date string gives 0 and false; an absent value
        // or one from an earlier day gives 1 and true.
        if (TextUtils.isEmpty(lastDate) || !lastDate.equals(currentDate)) {
            // 上次打开APP的日期为空或不是今天的情况
            mIsFirst = 1;
        } else {
            mIsFirst = 0;
            // A new listener is added on every call that finds today's date already stored, and
            // it unregisters itself through the message hub once the day changes.
            AppContextProvider.Holder.INSTANCE.addListener(new AnotherDayListener() {
                @Override
                public void onAnotherDay(String packageName) {
                    // Setting 1 lets the next call bypass the short-circuit, read the previous
                    // day's date and report true.
                    mIsFirst = INT_TRUE;
                    final AppContextProvider appContextProvider = AppContextProvider.Holder.INSTANCE;
                    // Removal is handed to MessageHub under the AnotherDayManager name instead of
                    // being done inside the callback.
                    MessageHub.getInstance().post("AnotherDayManager",
                            new UnregisterTask(appContextProvider, this));
                }
            });
        }
        // Today's date is written on every call that reaches here, using commit so it is on disk
        // before returning; the next same-day call then sees a match.
        sharedPreferences.edit().putString(format,
                currentDate).commit();
        return mIsFirst == INT_TRUE;
    }

    /**
     * Returns "1" on the day the key was first stored or on any same-day call, otherwise "0". The
     * result is computed once per process and key, and a day change clears it.
     */
    public static String isNewUser(String firstDate) {
        // Recomputes only when nothing is cached or the key differs from the last one; otherwise
        // the cached value is returned with no preference access.
        if (mIsNewUser == -1 || !TextUtils.equals(firstDate, mNewUserKey)) {
            mNewUserKey = firstDate;
            SharedPreferences sharedPreferences = TrackerPrefs.prefs;
            String format = "first_launch_date_" + firstDate;
            String lastDate = sharedPreferences.getString(format, "");
            String currentDate = SystemCompatUtils.getDateString();
            // An empty stored date is the first sighting, so today is stored; a stored date equal
            // to today is rewritten unchanged, and both cases count as new.
            if (TextUtils.isEmpty(lastDate) || lastDate.equals(currentDate)) {
                sharedPreferences.edit().putString(format,
                        currentDate).commit();
                mIsNewUser = INT_TRUE;
                // On the next day change the cache drops to 0, so later calls with the same key
                // return "0" without reading preferences.
                AppContextProvider.Holder.INSTANCE.addListener(new AnotherDayListener() {
                    @Override
                    public void onAnotherDay(String packageName) {
                        mIsNewUser = 0;
                        final AppContextProvider appContextProvider = AppContextProvider.Holder.INSTANCE;
                        MessageHub.getInstance().post("AnotherDayManager",
                                new UnregisterTask(appContextProvider, this));
                    }
                });
            } else {
                // Here the stored date is non-empty and differs from today, so the user was first
                // seen on an earlier day.
                mIsNewUser = 0;
                if (lastDate.equals(currentDate)) {
                    mIsNewUser = INT_TRUE;
                }
            }
        }
        LogUtil.d(TAG, "isNewUser = " + mIsNewUser);
        return String.valueOf(mIsNewUser);
    }

    /**
     * Passes the file name and current process name to FileUtil.getStrFromFile. An empty result
     * leaves isUseOriginal untouched; otherwise it becomes true only when the stored and current
     * names match.
     */
    public static synchronized void checkProcess(Context context) {
        String processName = getProcessName(
                context);
        String historyProcess = FileUtil.
                getStrFromFile(context, PROCESS_FILE_NAME, processName);
        if (TextUtils.isEmpty(historyProcess)) {
            return;
        }
        isUseOriginal = historyProcess.equals(processName);
    }

    public static String getAndroidVer() {
        String androidVer = android.os.Build.VERSION.RELEASE;
        return androidVer == null ? "unknown" : androidVer;
    }

    /**
     * Free bytes on external storage, computed as available blocks times the cached block size;
     * e.g. 1000 blocks of 4096 bytes give 4096000. Returns 0 when storage is not mounted, the
     * directory is missing, or any call throws.
     */
    public static long getAvailableMemorySize() {
        long availableMemorySize = 0L;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = Environment.getExternalStorageDirectory();
                String path = file.getPath();
                if (new File(path).exists()) {
                    StatFs statFs = getStatFs(path);
                    long availableBlocks = statFs.getAvailableBlocksLong();
                    availableMemorySize = availableBlocks * mBlockSize;
                }
                LogUtil.i(TAG, "availableMemorySize = " + availableMemorySize);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get disk free space error", e);
        }
        return availableMemorySize;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand == null ? "unknown" : brand;
    }

    /**
     * Tries two system properties in order, then the country of the current configuration locale;
     * each empty result moves on to the next source.
     */
    public static String getCountryCode(Context context) {
        String countryCode = "";
        countryCode = getSystemProperties("ro.product.country.region",
                countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getSystemProperties("ro.product.customize.bbk", countryCode);
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        return countryCode;
    }

    public static String getCustomName() {
        String defaultValue = "unknown";
        return getSystemProperties("ro.build.gn.custom",
                defaultValue);
    }

    /**
     * Returns an empty string below Android P, or when the vendor FtDeviceInfo class or method is
     * missing or throws.
     */
    public static String getDeviceType() {
        String deviceType = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return deviceType;
        }
        try {
            Class clazz = Class.forName("android.util.FtDeviceInfo");
            Method method = clazz.getMethod("getDeviceType");
            deviceType = (String) method.invoke(null);
        } catch (Exception ex) {
            LogUtil.i(TAG, "getDeviceType failed " + ex);
        }
        return deviceType;
    }

    public static String getElapsedTime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    /**
     * Each missing property marks the result empty, but the others still go into the JSON; e.g.
     * only the SIM ISO set gives a one-key object with empty true, and none set gives an empty
     * JSON string.
     */
    public static ExtComInfo getExtCom() {
        ExtComInfo info = new ExtComInfo();
        // countryCode vivo国家码
        String countryCode = getSystemProperties("persist.sys.vivo.product.cust", "");
        // networkCountryIso ISO国家码
        String networkCountryIso = getSystemProperties("gsm.operator.iso-country", "");
        // simCountryIso SIM卡ISO国家码
        String simCountryIso = getSystemProperties("gsm.sim.operator.iso-country", "");

        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(countryCode)) {
                json.putOpt("cmsc", countryCode);
            } else {
                info.setEmpty(true);
            }
            if (!TextUtils.isEmpty(networkCountryIso)) {
                json.putOpt("cmsbc", networkCountryIso);
            } else {
                info.setEmpty(true);
            }
            if (!TextUtils.isEmpty(simCountryIso)) {
                json.putOpt("cmscc", simCountryIso);
            } else {
                info.setEmpty(true);
            }
            if (json.length() > 0) {
                info.setJson(json.toString());
            } else {
                info.setEmpty(true);
                info.setJson("");
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, " ext com error ", e);
            info.setEmpty(true);
            info.setJson("");
        }
        return info;
    }

    /**
     * Tries the internet, market and release name properties in turn, treating empty or "unknown"
     * as absent. The first hit gets the code's literal prefix unless it already contains that word
     * in any case, e.g. "Abc 1" gains the prefix. Build.MODEL, the last fallback, is never
     * prefixed.
     */
    public static String getModel2Name() {
        String model2Name = "unknown";
        model2Name = getSystemProperties("ro.vivo.internet.name",
                model2Name);
        if (TextUtils.isEmpty(model2Name) || UNKNOWN.equals(model2Name)) {
            model2Name = "unknown";
            model2Name = getSystemProperties("ro.vivo.market.name",
                    model2Name);
            if (UNKNOWN.equals(model2Name) || TextUtils.isEmpty(model2Name)) {
                model2Name = "unknown";
                model2Name = getSystemProperties("ro.vivo.product.release.name",
                        model2Name);
                if (UNKNOWN.equals(model2Name) || TextUtils.isEmpty(model2Name)) {
                    model2Name = Build.MODEL;
                } else {
                    if (!model2Name.toLowerCase().contains(
                            "vivo")) {
                        model2Name = "vivo " + model2Name;
                    }
                }
            } else {
                if (!model2Name.toLowerCase().contains(
                        "vivo")) {
                    model2Name = "vivo " + model2Name;
                }
            }
        } else {
            if (!model2Name.toLowerCase().contains(
                    "vivo")) {
                model2Name = "vivo " + model2Name;
            }
        }

        return model2Name;
    }

    /**
     * Same cascade and prefix rule as getModel2Name, without the release-name step.
     */
    public static String getModelName() {
        String modelName = "unknown";
        modelName = getSystemProperties("ro.vivo.internet.name",
                modelName);
        if (TextUtils.isEmpty(modelName) || UNKNOWN.equals(modelName)) {
            String defaultValue = "unknown";
            modelName = getSystemProperties("ro.vivo.market.name",
                    defaultValue);
            if (UNKNOWN.equals(modelName) || TextUtils.isEmpty(modelName)) {
                modelName = Build.MODEL;
            } else if (!modelName.toLowerCase().contains("vivo")) {
                modelName = "vivo " + modelName;
            }
        } else if (!modelName.toLowerCase().contains("vivo")) {
            modelName = "vivo " + modelName;
        }
        return modelName;
    }

    /**
     * Reads the name by reflection on the vendor FtBuild class; any failure, including the class
     * being absent, gives null, which getRomVersion treats as unknown.
     */
    public static String getOsName() {
        String name = null;
        try {
            Class clazz = Class.forName("android.os.FtBuild");
            Method method = clazz.getMethod("getOsName");
            name = (String) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
        return name;
    }

    /**
     * Same reflection path as getOsName, returning null on any failure.
     */
    public static String getOsVersion() {
        String version = null;
        try {
            Class clazz = Class.forName("android.os.FtBuild");
            Method method = clazz.getMethod("getOsVersion");
            version = (String) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
        return version;
    }

    public static String getPDName() {
        String pdName = "unknown";
        pdName = getSystemProperties("ro.vivo.product.model",
                pdName);
        return pdName;
    }

    /**
     * Example with isUseOriginal false and process "a.b:c": suffix "d" becomes "abc_d"; with it
     * true, the suffix is returned as is.
     */
    public static String getProcessDBName(Context context, String suffix) {
        if (isUseOriginal) {
            return suffix;
        } else {
            return StringUtil.concat(getPatternName(context), "_", suffix);
        }
    }

    /**
     * Caches the first non-empty lookup for the life of the process; "unknown" is non-empty, so a
     * failed lookup is cached too.
     */
    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(PROCESS_NAME)) {
            int pid = android.os.Process.myPid();
            PROCESS_NAME = getProcessNameByPID(context, pid);
        }
        return PROCESS_NAME;
    }

    /**
     * Scans running app processes for the pid and takes the first match; returns "unknown" when
     * the service or list is null, no entry matches, or a call throws.
     */
    public static String getProcessNameByPID(Context context, int pid) {
        String processName = UNKNOWN;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
                if (runningAppProcessInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getProcessName error", e);
        }
        return processName;
    }

    public static String getProcessQualityName(Context context, String suffix) {
        if (isUseOriginal) {
            return suffix;
        } else {
            return StringUtil.concat(getPatternName(context), "_", suffix);
        }
    }

    /**
     * Runs the getprop command and keeps only the first output line, returning null on no output
     * or IOException. The finally block closes the reader and destroys the child process on every
     * path.
     */
    public static String getProp(String prop) {
        String value = null;
        BufferedReader bufReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + prop);
            bufReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            String line;
            while ((line = bufReader.readLine()) != null) {
                if (null != line) {
                    value = line;
                    break;
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "Unable to read prop " + prop, e);
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException exception) {
                    LogUtil.e(TAG, " close exception", exception);
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return value;
    }

    /**
     * Caches the version property; when it is "unknown", the cache is replaced with Build.DISPLAY
     * and later calls reuse that.
     */
    public static String getSoftwareVersion() {
        if (mSoftwareVersion == null) {
            String defaultValue = "unknown";
            mSoftwareVersion = getSystemProperties("ro.vivo.product.version", defaultValue);
        }
        if (mSoftwareVersion == null || "unknown".equals(mSoftwareVersion)) {
            mSoftwareVersion = Build.DISPLAY;
        }
        return mSoftwareVersion;
    }

    /**
     * Reuses one StatFs object: only its creation reads the block size, and later calls restat it
     * to the given path.
     */
    private static StatFs getStatFs(String path) {
        if (mStatFs == null) {
            mStatFs = new StatFs(path);
            mBlockSize = mStatFs.getBlockSizeLong();
        } else {
            mStatFs.restat(path);
        }
        return mStatFs;
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection; an exception, null or empty
     * value all give defaultValue, e.g. an unset key with default "unknown" returns "unknown".
     */
    public static String getSystemProperties(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", new Class[]{String.class});
            value = (String) (get.invoke(null, new Object[]{key}));
        } catch (Exception e) {
            LogUtil.e(TAG, "getSystemProperties key = " + key + " error ", e);
        }
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    public static String getTestCountryCode(String defaultValue) {
        return getSystemProperties("vivo.vcode.country", defaultValue);
    }

    /**
     * Tier from FtBuild.getTierLevel, or -1 when the class or method is missing or fails.
     */
    public static int getTier() {
        int tier = -1;
        try {
            Class ftBuildClass = Class.forName("android.os.FtBuild");
            Method tierMethod = ftBuildClass.getMethod("getTierLevel");
            tier = (int) tierMethod.invoke(null);
        } catch (Exception ignored) {
        }
        return tier;
    }

    public static boolean isAIEMainProcess(Context context) {
        return isAIEPackage(context) && isAIEProcess(context);
    }

    /**
     * A null context returns false without filling the cache; otherwise the first package
     * comparison is cached for the process.
     */
    public static boolean isAIEPackage(Context context) {
        if (context == null) {
            return false;
        }
        if (IS_AIE_PACKAGE == INT_UNKNOWN) {
            IS_AIE_PACKAGE = AIE_PACKAGE.equals(context.getPackageName()) ? INT_TRUE
                    : INT_FALSE;
        }
        return IS_AIE_PACKAGE == INT_TRUE;
    }

    /**
     * Compares the cached process name against AIE_PROCESS, whose value was fixed at class load.
     */
    public static boolean isAIEProcess(Context context) {
        if (context == null) {
            return false;
        }
        if (IS_AIE_PROCESS == INT_UNKNOWN) {
            IS_AIE_PROCESS = AIE_PROCESS.equals(getProcessName(context)) ? INT_TRUE
                    : INT_FALSE;
        }
        return IS_AIE_PROCESS == INT_TRUE;
    }

    /**
     * True only when the AIE package's AIE process can use MMKV; this decides whether getUUID uses
     * shared preferences or a file.
     */
    public static synchronized boolean isMemoryOptimization(Context context) {
        if (IS_AIE == INT_UNKNOWN) {
            try {
                IS_AIE = isAIEPackage(context)
                        && isAIEProcess(context) && isSupportMMKV(context)
                        ? INT_TRUE : INT_FALSE;
            } catch (Exception e) {
                LogUtil.e(TAG, "MMKV class not found");
            }
        }
        return IS_AIE == INT_TRUE;
    }

    public static boolean isOtherBrandOversea() {
        return mOverSea;
    }

    /**
     * True when the overseas property is exactly "yes" or setOverSea has been called.
     */
    public static boolean isOversea() {
        return "yes".equals(getSystemProperties("ro.vivo.product.overseas",
                "")) || mOverSea;
    }

    /**
     * Requires both the MMKV and shared C++ libraries in the app's native library directory, the
     * MMKV class, and a non-null MMKV root directory. Throwable is caught, so linkage errors also
     * give false.
     */
    public static boolean isSupportMMKV(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return false;
            }

            String armSo = appInfo.nativeLibraryDir;
            if (armSo == null) {
                return false;
            }
            File file = new File(armSo + "/" + MMKV_SO);
            File file2 = new File(armSo + "/" + LIB_SHARE_SO);
            if (!file.exists() || !file2.exists()) {
                return false;
            }

            Class.forName("com.tencent.mmkv.MMKV");
            if (MMKV.getRootDir() != null) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            LogUtil.e(TAG, "MMKV class not found");
            return false;
        }
    }

    /**
     * The cache starts at 0 and this call sets it to 1, so the result is true.
     */
    public static boolean isSupportVlog() {
        if (sIsSupportVlog == INT_UNKNOWN) {
            sIsSupportVlog = INT_TRUE;
        }
        return sIsSupportVlog == INT_TRUE;
    }

    public static boolean isUseOriginal() {
        return isUseOriginal;
    }

    /**
     * One-way switch; no method here clears it.
     */
    public static void setOverSea() {
        SystemUtil.mOverSea = true;
    }

    public static synchronized void setUseOriginal(boolean original) {
        isUseOriginal = original;
    }

}
