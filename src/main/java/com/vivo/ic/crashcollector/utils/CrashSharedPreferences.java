/*
 * Process-wide wrapper around one private SharedPreferences file named "vivo_crashsdk_prefs_"
 * followed by the package name from AppInfoHolder. getInstance creates it lazily with
 * double-checked locking on a volatile field, so the first call must come after CrashCollector has
 * a context. If the context is null at that point, preferences and editor stay null for the
 * singleton's whole life: reads return their default and writes are skipped.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;

import vivo.util.VLog;

public final class CrashSharedPreferences {
    public volatile static CrashSharedPreferences instance;
    public SharedPreferences preferences = null;
    public SharedPreferences.Editor editor = null;

    public CrashSharedPreferences() {
        Context context = CrashCollector.getInstance().getContext();
        String sharedFileName = "vivo_crashsdk_prefs_" + AppInfoHolder.sharedInfo.getPackageName();
        if (TextUtils.isEmpty(sharedFileName)) {
            LogUtils2.debug("SharedPreferencesImpl", "sharedFileName is empty");
        }
        if (context == null) {
            LogUtils2.debug("SharedPreferencesImpl", "context is null");
        } else {
            preferences = context.getSharedPreferences(sharedFileName, Context.MODE_PRIVATE);
            // One Editor is kept and reused for every write; apply() stores the change in memory
            // at once and writes it to disk asynchronously.
            editor = preferences.edit();
        }
    }

    /**
     * The argument order is default first, key second.
     */
    public final int getIntOrDefault(int defValue, String key) {
        if (preferences == null) {
            VLog.e("CrashSDK ".concat("SharedPreferencesImpl"), "mSharePreferences is null ");
            return defValue;
        }
        return preferences.getInt(key, defValue);
    }

    /** Keeps how many flash crashes were reported, read back as vivo_crashsdk_flash_crash_reportTimes. */
    public final void saveReportTimes(int times) {
        if (editor != null) {
            editor.putInt("vivo_crashsdk_flash_crash_reportTimes", times).apply();
        }
    }

    public static CrashSharedPreferences getInstance(){
        if (instance == null) {
            synchronized (CrashSharedPreferences.class) {
                if (instance == null) {
                    instance = new CrashSharedPreferences();
                }
            }
        }
        return instance;
    }

}
