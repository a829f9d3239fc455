package com.vivo.ic.crashcollector.crash.ne;

/**
 * Handed to NativeCrashHandler when the configuration or the app asks to hear of native crashes.
 */
public class NativeCrashCallback {
}
