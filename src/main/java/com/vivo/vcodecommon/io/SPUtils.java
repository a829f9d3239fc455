/*
 * Static helpers around SharedPreferences. The typed reads return the caller's default when prefs
 * is null, and the typed writes save either asynchronously (apply) or synchronously (commit).
 * There are also helpers to remove a key or clear a whole file, plus a one-time move of an old
 * preferences file into the given prefs. The move is skipped unless memory optimization is on and
 * the stored sdk_version in TrackerPrefs is at least 2438. A marker key records that the move is
 * done, so later calls return early.
 */
package com.vivo.vcodecommon.io;

import android.content.Context;
import android.content.SharedPreferences;

import mmkvslim.CacheFileEditor;
import app.common.CommonParamsUtils;
import app.prefs.TrackerPrefs;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.Map;

public class SPUtils {
    /**
     * prefs must be a CacheFileEditor, or the cast below throws ClassCastException. This only
     * happens once every earlier guard has passed and the old file has entries.
     */
    public static void moveSPData(Context context, SharedPreferences prefs, String fileName, String updateKey) {
        if (!SystemUtil.isMemoryOptimization(context)) {
            return;
        }
        SharedPreferences spCommon = TrackerPrefs.prefs;
        long sdkVersion = spCommon.getLong("sdk_version", 0);
        // A missing sdk_version reads as 0, so it also takes this early return.
        if (sdkVersion < 2438) {
            return;
        }
        spCommon.edit().putLong("sdk_version", sdkVersion).apply();

        // The marker is read through getBoolean, so it must be stored as a boolean under
        // updateKey. Once it is set, every later call stops here.
        if (getBoolean(prefs, updateKey, false)) {
            return;
        }
        long s = System.currentTimeMillis();
        SharedPreferences oldPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Map<String, ?> map = oldPrefs.getAll();
        // An empty old file returns before markUpdated, so the whole check runs again on each call
        // until the old file has data.
        if (map == null || map.size() == 0) {
            return;
        }
        LogUtil.i("_V_VCodeSp", " move sp ");
        if (TestUtil.isInnerTestMode()) {
            LogUtil.d("_V_VCodeSp", fileName + " update " + updateKey);
        }
        CacheFileEditor editor = (CacheFileEditor)prefs;
        // copy the old file's entries over, then clear it and remember that the move is done
        editor.copyFrom(oldPrefs);
        // The old file is cleared only after copyFrom returns. apply writes to disk in the
        // background.
        oldPrefs.edit().clear().apply();
        editor.markUpdated(updateKey);
        if (TestUtil.isInnerTestMode()) {
            LogUtil.d("_V_VCodeSp", " move time is " + (System.currentTimeMillis() - s));
        }
    }

    /**
     * Only Integer, Long, String, Boolean and Float are accepted; Double, for example, throws
     * IllegalArgumentException. A null prefs, key or value is silently ignored. apply updates
     * memory at once and writes the file in the background.
     */
    public static void apply(SharedPreferences prefs, String key, Object value) {
        if (prefs == null || key == null || value == null) {
            return;
        }

        SharedPreferences.Editor editor = null;
        if (value instanceof Integer) {
            editor = prefs.edit().putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor = prefs.edit().putLong(key, ((Long) value).longValue());
        } else if (value instanceof String) {
            editor = prefs.edit().putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor = prefs.edit().putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor = prefs.edit().putFloat(key, ((Float) value).floatValue());
        } else {
            throw new IllegalArgumentException("Unknown type! value = " + value);
        }
        editor.apply();
    }

    /**
     * Returns false only when prefs is null. The result of the synchronous commit is not passed
     * on, so true does not confirm the write reached disk.
     */
    public static boolean clearAll(SharedPreferences prefs) {
        if (prefs == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
        return true;
    }

    /**
     * Same type rules as apply, but commit blocks the calling thread until the write finishes.
     */
    public static void commit(SharedPreferences prefs, String key, Object value) {
        if (prefs == null || key == null || value == null) {
            return;
        }

        SharedPreferences.Editor editor = null;
        if (value instanceof Integer) {
            editor = prefs.edit().putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor = prefs.edit().putLong(key, ((Long) value).longValue());
        } else if (value instanceof String) {
            editor = prefs.edit().putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor = prefs.edit().putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor = prefs.edit().putFloat(key, ((Float) value).floatValue());
        } else {
            throw new IllegalArgumentException("Unknown type! value = " + value);
        }
        editor.commit();
    }

    /**
     * Each getter returns def when prefs is null. A value stored under the key with another type
     * makes SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(SharedPreferences prefs, String what, boolean def) {
        if (prefs == null) {
            return def;
        }
        return prefs.getBoolean(what, def);
    }

    public static int getInt(SharedPreferences prefs, String what, int def) {
        if (prefs == null) {
            return def;
        }
        return prefs.getInt(what, def);
    }

    public static long getLong(SharedPreferences prefs, String what, long def) {
        if (prefs == null) {
            return def;
        }
        return prefs.getLong(what, def);
    }

    /**
     * If def is null and the key is absent, this returns null.
     */
    public static String getString(SharedPreferences prefs, String what, String def) {
        if (prefs == null) {
            return def;
        }
        return prefs.getString(what, def);
    }

    /**
     * A null prefs or key does nothing. The removal is saved asynchronously via apply.
     */
    public static void removeKey(SharedPreferences prefs, String key) {
        if (prefs != null && key != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
