package com.vivo.upgrade.library.common;

/**
 * The upgrade SDK's settings: which kind of app it serves, which picks the upgrade servers.
 */
public final class SdkConfig {
    /** Domestic or oversea, each as a store app or an open (third-party) app. */
    public enum AppType {
        DOMESTIC, DOMESTIC_OPEN, EX, EX_OPEN
    }

    private static AppType appType = AppType.DOMESTIC;

    private SdkConfig() {
    }

    public static AppType getAppType() {
        return appType;
    }

    public static void setAppType(AppType type) {
        appType = type;
    }
}
