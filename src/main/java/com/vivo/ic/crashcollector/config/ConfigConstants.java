/*
 * Shared constant strings: an SDK id held as text, a compatibility package name, and
 * CrashHookInstaller's fully qualified class name.
 */
package com.vivo.ic.crashcollector.config;

import app.crash.hook.CrashHookInstaller;

public abstract class ConfigConstants {
    public static final String sdkId = String.valueOf(3942);
    public static final String COMPATIBLE_PACKAGE_NAME = "com.vivo.ic.crashcollector.compat";
    public static final String providerClassName = CrashHookInstaller.class.getName();
}
