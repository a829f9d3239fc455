/*
 * Builds names and locations for cache files under the app files directory, in a vcode folder or
 * an mmkv folder, and finds files left from earlier days. getFullName uses today's date as the
 * default suffix for the file in use, while getPreviousFile lists only files whose trailing eight
 * digits are not today's date. Today's date is computed once and cached in mToday, so onDayChanged
 * must be called when the date rolls over; otherwise the old date keeps being used.
 */
package com.vivo.vcodecommon.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CacheUtil {
    private static final String DATE_PATTERN = "yyyyMMdd";
    public static final String SEPARATOR = "_";
    private static final String TAG = RuleUtil.genTag("CacheUtil");
    /**
     * Both roots are fixed by the first call that passes a non-null context, and later contexts
     * are ignored. A null context before that point yields null.
     */
    private static File mCacheRoot = null;
    private static File mMMKVRoot = null;
    private static String mToday = "";

    /**
     * The pattern must match the whole file name, in the form <module>_<name>_<eight digits>,
     * where the digits are not today's date; group 1 is the module. name is inserted into the
     * pattern unquoted, so any regex metacharacters in it take effect.
     */
    public static String getMainRegex(String name) {
        return "^([A|S|F|N|K0-9]+)_(" + name + ")_((?!" + getRuleExcludeToday() + ")(\\d{8}))";
    }

    private static String getModuleFromFile(String fileName, String name, String processPattern) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The original naming has no process prefix; otherwise a file matches only if its prefix
        // equals processPattern plus the separator, so files of other processes are skipped.
        if (SystemUtil.isUseOriginal()) {
            Matcher matcher = Pattern.compile(getMainRegex(name)).matcher(fileName);
            if (matcher.matches() && matcher.groupCount() >= 1) {
                return matcher.group(1);
            }
        } else {
            Matcher matcher2 = Pattern.compile(getProcessRegex(name)).matcher(fileName);
            // group 1 is the optional process prefix, which ends with the separator
            if (matcher2.matches() && !TextUtils.isEmpty(processPattern) && matcher2.groupCount() >= 2 && (processPattern + SEPARATOR).equals(matcher2.group(1))) {
                return matcher2.group(2);
            }
        }
        return null;
    }

    /**
     * This is the same as getMainRegex with an optional letters-and-digits prefix ending in the
     * separator, captured as group 1, which moves the module to group 2.
     */
    public static String getProcessRegex(String name) {
        return "^([a-zA-Z0-9]+_)?([A|S|F|N|K0-9]+)_(" + name + ")_((?!" + getRuleExcludeToday() + ")(\\d{8}))";
    }

    private static File build2File(Context context, final String fileName) {
        File cacheRoot = getCacheRoot(context);
        if (cacheRoot == null) {
            LogUtil.e(TAG, "build2File dir is null");
            return null;
        }
        // A failed mkdirs is only logged. The File is still returned, and writing to it may then
        // fail.
        if (!cacheRoot.exists() && !cacheRoot.mkdirs()) {
            LogUtil.e(TAG, "mkdirs failed:" + cacheRoot.getAbsolutePath());
        }
        return new File(cacheRoot, fileName);
    }

    private static File getCacheRoot(Context context) {
        if (mCacheRoot == null && context != null) {
            mCacheRoot = new File(context.getFilesDir(), "vcode");
        }
        return mCacheRoot;
    }

    public static File getCurrentFile(Context context, String name, final String suffix) {
        return build2File(context, getFullName(context, name, suffix));
    }

    public static File getFile(Context context, String str, boolean z) {
        if (str == null || context == null) {
            LogUtil.e(TAG, "getFile name or context is null");
            return null;
        }
        // When z is false, the name is first passed through SystemUtil.getProcessDBName; when z is
        // true, it is used as given.
        if (!z) {
            str = SystemUtil.getProcessDBName(context, str);
        }
        return build2File(context, str);
    }

    public static String getFullName(Context context, String name, String suffix) {
        if (name == null || context == null) {
            LogUtil.e(TAG, "getCurrentFile name or context is null");
            return null;
        }
        // A null or empty suffix defaults to today's date, giving name_<yyyyMMdd> before
        // getProcessQualityName adjusts it.
        if (TextUtils.isEmpty(suffix)) {
            suffix = getRuleExcludeToday();
        }
        return SystemUtil.getProcessQualityName(context, StringUtil.concat(name, "_", suffix));
    }

    private static File getMMKVRoot(Context context) {
        if (mMMKVRoot == null && context != null) {
            mMMKVRoot = new File(context.getFilesDir(), "mmkv");
        }
        return mMMKVRoot;
    }

    public static List<CacheFile> getPreviousFile(Context context, String name, String processPattern, boolean inMMKVRoot) {
        File file;
        if (name == null) {
            LogUtil.e(TAG, "getPreviousFile name is null");
            return null;
        }
        if (inMMKVRoot) {
            file = getMMKVRoot(context);
        } else {
            file = getCacheRoot(context);
        }
        if (file == null) {
            LogUtil.e(TAG, "getPreviousFile saveDir is null");
            return null;
        }
        if (!file.exists()) {
            LogUtil.i(TAG, "getPreviousFile, no such directory:" + file.getAbsolutePath());
            return null;
        }
        // Returns null, not an empty list, when the directory cannot be listed or holds no
        // entries. Otherwise a list is returned, which may still be empty if no name matches.
        String[] list = file.list();
        if (list == null) {
            return null;
        }
        if (list.length == 0) {
            return null;
        }
        ArrayList<CacheFile> arrayList = new ArrayList<>();
        for (String fileName : list) {
            // Only names that fit this process's naming scheme yield a module. Files that vanish
            // between the listing and the exists check are skipped.
            String moduleFromFile = getModuleFromFile(fileName, name, processPattern);
            if (!TextUtils.isEmpty(moduleFromFile)) {
                File file2 = new File(file.getAbsolutePath(), fileName);
                if (file2.exists()) {
                    arrayList.add(new CacheFile(file2, moduleFromFile));
                }
            }
        }
        return arrayList;
    }

    public static String getRuleExcludeToday() {
        // The date is computed only while mToday is empty. If formatting throws, mToday stays
        // empty and the next call tries again.
        if (TextUtils.isEmpty(mToday)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
                simpleDateFormat.setLenient(false);
                mToday = simpleDateFormat.format(new Date());
            } catch (Exception e) {
            }
        }
        return mToday;
    }

    public static void onDayChanged() {
        mToday = "";
        getRuleExcludeToday();
    }
}
