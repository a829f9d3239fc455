package com.vivo.ic.crashcollector.utils;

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
}
