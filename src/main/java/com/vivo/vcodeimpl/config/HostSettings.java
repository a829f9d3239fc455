package com.vivo.vcodeimpl.config;

/**
 * Overrides of the tracker's server hosts: a system property named by the host's key (such as
 * "com.vivo.vcode_config_key") points that host elsewhere, for example at a server on this
 * machine; without one the region's host stays.
 */
public final class HostSettings {
    private static final HostSettings INSTANCE = new HostSettings();

    public static HostSettings getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue, String owner) {
        return System.getProperty(key, defaultValue);
    }
}
