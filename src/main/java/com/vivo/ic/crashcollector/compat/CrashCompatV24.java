package com.vivo.ic.crashcollector.compat;

/** Android 7: the activity manager is ActivityManagerNative's default. */
public class CrashCompatV24 extends CrashCompat {
    @Override
    protected Object activityManager() throws Exception {
        return Class.forName("android.app.ActivityManagerNative").getMethod("getDefault").invoke(null);
    }
}
