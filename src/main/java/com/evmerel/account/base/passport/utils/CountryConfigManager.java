/*
 * Static wrapper over OverseaChecker.region: country and region code read the same field, and
 * setCountry changes both.
 */
package com.evmerel.account.base.passport.utils;

import com.evmerel.account.base.passport.OverseaChecker;

/**
 * The country (region) the passport screens run for; kept in OverseaChecker.region.
 */
public final class CountryConfigManager {
    private CountryConfigManager() {
    }

    public static String getCountry() {
        return OverseaChecker.region;
    }

    public static void setCountry(String country) {
        OverseaChecker.region = country;
    }

    /**
     * Returns the same value as getCountry, because no separate region code is kept.
     */
    public static String getRegionCode() {
        return OverseaChecker.region;
    }

    public static boolean isOverSea() {
        return OverseaChecker.updateOverSea();
    }
}
