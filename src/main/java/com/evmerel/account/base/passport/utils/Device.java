/*
 * Holds the process-wide country as a static int, starting at COUNTRY_CN and changed only through
 * setCountry. isOverSea and getRegionCode recompute their answers from it on every call, so they
 * always reflect the latest setCountry.
 */
package com.evmerel.account.base.passport.utils;

import vivo.util.VLog;

public class Device {
    private static final String TAG = "Device";
    private static int sCountry = Device.COUNTRY_CN;
    private static boolean sIsOverSea = false;

    public static final int COUNTRY_CN = 1;
    public static final int COUNTRY_IN = 2;
    public static final int COUNTRY_OTHER_OVERSEA = 3;

    public static int getCountry() {
        VLog.i(TAG, "sCountry=" + sCountry);
        return sCountry;
    }

    public static boolean isOverSea() {
        sIsOverSea = sCountry != Device.COUNTRY_CN;
        VLog.i(TAG, "sIsOverSea=" + sIsOverSea);
        return sIsOverSea;
    }

    /**
     * COUNTRY_OTHER_OVERSEA maps to "SG", and any unknown value falls back to "CN", the same as
     * COUNTRY_CN.
     */
    public static String getRegionCode() {
        switch (sCountry) {
        case Device.COUNTRY_CN:
            return "CN";
        case Device.COUNTRY_IN:
            return "IN";
        case Device.COUNTRY_OTHER_OVERSEA:
            return "SG";
        default:
            break;
        }
        return "CN";
    }

    public static void setCountry(int country) {
        sCountry = country;
    }

}
