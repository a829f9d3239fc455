/*
 * Stores whether LifecycleManager reports an activity created, as last launch type 1 or -1 in
 * shared preferences, and fills in the current collector info's launch and crash types.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;

import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;

public class ActivityCreateTask implements ITask {

    @Override
    public void execute() {
        CrashSharedPreferences preferences = CrashSharedPreferences.getInstance();
        int lastLaunchType = LifecycleManager.getInstance().activityCreated
                ? 1 : -1;
        SharedPreferences.Editor editor = preferences.editor;
        if (editor != null) {
            editor.putInt("vivo_crashsdk_last_launch_type", lastLaunchType);
            // commit writes synchronously, so the value is saved before execute returns.
            preferences.editor.commit();
        }
        CollectorInfo info = TaskHolder.instance.collectorInfo;
        if (info != null) {
            // The -1 check makes this run once per collector info: launchType becomes 1, and
            // crashType is 1 when an activity was created, else 2.
            if (info.launchType == -1) {
                info.launchType = 1;
                int crashType = LifecycleManager.getInstance().activityCreated
                        ? 1 : 2;
                info.crashType = crashType;
            }
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
