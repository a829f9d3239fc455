package com.evmerel.account.base;

import com.evmerel.account.base.utils.AccountSystemProperties;

import logging.AccountLog;

/**
 * ROM version of the device (android.os.FtBuild.getRomVersion, read by reflection: it is there
 * only on the maker's ROMs) and system properties.
 */
public final class RomVersion {
    private static final String TAG = "RomVersion";

    private RomVersion() {
    }

    /** 0 where the ROM has no version. */
    public static float getRomVersion() {
        try {
            return (float) Class.forName("android.os.FtBuild").getMethod("getRomVersion").invoke(null);
        } catch (Throwable e) {
            AccountLog.d(TAG, "no rom version: " + e);
            return 0f;
        }
    }

    public static String getProperty(String key, String defaultValue) {
        return AccountSystemProperties.getSystemProperties(key, defaultValue);
    }
}
