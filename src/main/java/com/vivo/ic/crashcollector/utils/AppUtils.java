package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Where the device is sold, read once from the system properties: overseas devices report their
 * country region, the others "CN".
 */
public final class AppUtils {
    public static final boolean overseas =
            "yes".equals(DeviceNameUtil.getSystemProperty("ro.vivo.product.overseas", "no"));
    public static final String region = overseas
            ? DeviceNameUtil.getSystemProperty("ro.product.country.region", "N") : "CN";

    private AppUtils() {
    }

    /** A system app (preinstalled) finds its crashes in the drop box under the system_app_ tags. */
    public static boolean isSystemApp(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
