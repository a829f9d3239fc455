/*
 * Holds the one process-wide LimitConfig instance, created when the class loads.
 */
package com.vivo.ic.crashcollector.config;

public abstract class ConfigHolder {
    public static final LimitConfig config = new LimitConfig();
}
