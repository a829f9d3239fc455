/*
 * Saves launcher info through AnrLoader.saveLauncherInfo on each execution; unlike the other tasks
 * shown, it reports itself as persistent.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.crash.anr.AnrLoader;
import com.vivo.ic.crashcollector.utils.LogUtils2;

public class ActivityResumeTask implements ITask {

    public static final String TAG = "ActivityResumeTask";

    @Override
    public void execute() {
        LogUtils2.log(TAG, "updateCurrentLauncherInfo when resume");
        AnrLoader.saveLauncherInfo();
    }

    @Override
    public boolean isPersistTask() {
        return true;
    }
}
