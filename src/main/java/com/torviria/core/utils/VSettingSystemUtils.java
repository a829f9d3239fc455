/*
 * Reads an integer system setting by name, falling back first to a reflective Settings.Secure
 * lookup and then to the caller's default.
 */
package com.torviria.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class VSettingSystemUtils {
    public static int getInt(Context context, String name, int def) {
        int value = def;
        try {
            // Any exception here, not only a missing setting, sends the lookup to the reflective
            // call below.
            value = Settings.System.getInt(context.getContentResolver(), name, def);
        } catch (Exception e) {
            try {
                // Looks the name up in Settings.Secure through getIntForUser with user id 0; if
                // this fails, the exception is swallowed and def is returned.
                Object object = VReflectionUtils.invokeStaticMethod(Settings.Secure.class.getName(), "getIntForUser", new Class[]{ContentResolver.class, String.class, Integer.TYPE, Integer.TYPE}, new Object[]{context.getContentResolver(), name, Integer.valueOf(def), Integer.valueOf(0)});
                int intValue = VStringUtils.safeUnboxInteger(object, def);
                value = intValue;
            } catch (Exception ignored) {
            }
        }
        return value;
    }
}
