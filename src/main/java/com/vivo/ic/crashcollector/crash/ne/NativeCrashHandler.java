package com.vivo.ic.crashcollector.crash.ne;

import android.content.Context;

import com.vivo.ic.crashcollector.utils.LogUtils2;

/**
 * Stand-in: native crash catching needs the collector's native library, which does not ship; no
 * signal handler is installed. Native crashes are still read from the system's drop box by the
 * flash crash task.
 */
public class NativeCrashHandler {
    public void registerForNativeCrash(Context context, NativeCrashCallback callback) {
        LogUtils2.log("NativeCrashHandler", "no native crash library, callback " + (callback != null));
    }
}
