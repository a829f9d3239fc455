package com.evmerel.account.base;

/**
 * Whether the account client runs for a region outside China; set from the country code.
 */
public final class RegionConfig {
    public static boolean sIsOverSea;

    private RegionConfig() {
    }
}
