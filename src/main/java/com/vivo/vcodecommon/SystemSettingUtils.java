/*
 * Reads integer, long and string system settings by key, turning any exception from the read into
 * the caller's default, or null for a string, so callers never handle a failure.
 */
package com.vivo.vcodecommon;

import android.content.ContentResolver;
import android.provider.Settings;

/** System settings as the tracker reads them; a setting that can't be read gives the default. */
public final class SystemSettingUtils {
    public static int getInt(ContentResolver resolver, String key, int defaultValue) {
        try {
            // Settings.System already returns defaultValue for a missing or non-numeric key; the
            // catch covers the read itself throwing.
            return Settings.System.getInt(resolver, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(ContentResolver resolver, String key, long defaultValue) {
        try {
            return Settings.System.getLong(resolver, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getString(ContentResolver resolver, String key) {
        try {
            return Settings.System.getString(resolver, key);
        } catch (Exception e) {
            return null;
        }
    }
}
