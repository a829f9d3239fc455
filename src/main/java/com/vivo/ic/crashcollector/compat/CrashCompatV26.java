package com.vivo.ic.crashcollector.compat;

import android.app.ActivityManager;

/** Android 8: the activity manager is ActivityManager's service. */
public class CrashCompatV26 extends CrashCompat {
    @Override
    protected Object activityManager() throws Exception {
        return ActivityManager.class.getMethod("getService").invoke(null);
    }
}
