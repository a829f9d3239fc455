package com.vivo.ic.crashcollector.crash.ne;

/**
 * The drop box tag of this app's native crashes, worked out once and cached.
 */
public abstract class NativeCrashTags {
    public static String tag;
}
