/*
 * Clears the stored save state after a recrash cycle. On API levels above P it resets the global
 * setting keyed by the package name plus ".recrash.savestate" to 0; on every level it then deletes
 * the "exception" and "saveway" object files.
 */
package com.vivo.ic.crashcollector.strategy;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.ObjectFileUtils;

import vivo.util.VLog;

public final class ClearSaveWayTask implements Runnable {

    private static final String TAG = "ReCrashStrategy";

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Context context = CrashCollector.getInstance().getContext();
            if (context == null) {
                return;
            }
            LogUtils2.log(TAG, "clear saveway from setting");
            try {
                ContentResolver resolver = context.getContentResolver();
                Settings.Global.putInt(resolver, CrashCollectorUtil.getPackageNameSafe(context)
                        + ".recrash.savestate", 0);
            } catch (Exception e) {
                // A failed settings write is only logged, so the file deletions below still run.
                VLog.e("CrashSDK " + TAG, String.valueOf(e.getMessage()));
            }
        }
        LogUtils2.log(TAG, "deleteObjectToFileInStorage");
        // With the "exception" file gone, the next checkRecrash finds no stored record, stores its
        // crash and starts the count again.
        ObjectFileUtils.deleteObjectFiles("exception");
        ObjectFileUtils.deleteObjectFiles("saveway");
    }

}
