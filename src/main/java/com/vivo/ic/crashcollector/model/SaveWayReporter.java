/*
 * Runnable that records the recovery choice (1 reinstall, 2 clear data, 3 update, as posted by
 * CrashRecoverActivity) and then reports start point 30 with it. Above Android P the choice goes
 * to a Settings.Global key named after the package; older versions serialize a SaveWayConfig to
 * the object file "saveway".
 */
package com.vivo.ic.crashcollector.model;

import android.os.Build;
import android.provider.Settings;

import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.strategy.ReCrashUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.ObjectFileUtils;

import java.util.HashMap;

public final class SaveWayReporter implements Runnable {
    public final CrashRecoverActivity activity;
    public final int saveWay;

    public SaveWayReporter(CrashRecoverActivity activity, int i) {
        this.activity = activity;
        saveWay = i;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                // A failed Settings write, such as a SecurityException without write permission,
                // is only logged, and the report below still goes out.
                Settings.Global.putInt(activity.getContentResolver(), activity.getPackageName() + "" +
                        ".recrash.savestate", saveWay);
            } catch (Exception e) {
        		LogUtils2.logError("CrashRecoverActivity", e.getMessage());
            }
        } else {
            SaveWayConfig c = new SaveWayConfig();
            c.setSaveWay(saveWay);
            ObjectFileUtils.writeObject(c, "saveway");
        }
        HashMap map = new HashMap();
        ReCrashUtil.fillExceptionInfo(map);
        map.put("saveway", String.valueOf(saveWay));
        HttpRequest.reportStartPoint(30, map);
    }
}
