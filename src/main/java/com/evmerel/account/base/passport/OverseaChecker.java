/*
 * Recomputes isOverSea from region: any value other than "CN", null included, gives true, which is
 * cached and returned.
 */
package com.evmerel.account.base.passport;

import java.util.Objects;

public final class OverseaChecker {
    public static boolean isOverSea;
    public static String region = "CN";

    public static boolean updateOverSea() {
        isOverSea = !Objects.equals(region, "CN");
        PassportLog.info("Device", "sIsOverSea=" + isOverSea);
        return isOverSea;
    }
}
