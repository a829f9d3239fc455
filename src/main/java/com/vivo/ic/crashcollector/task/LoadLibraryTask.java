/*
 * Registers native crash handling and passes a callback only when configuration or the crash
 * strategy asks for one.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashCallback;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashHandler;

public class LoadLibraryTask implements ITask{

    @Override
    public void execute() {
        // The && pairs bind before ||, and the conditional covers the whole expression, so either
        // condition alone selects a new NativeCrashCallback. Null limits or a null strategy make
        // only that side false.
        new NativeCrashHandler().registerForNativeCrash(CrashCollector.getInstance().getContext(),
                ConfigHolder.config.limits != null
                        && ConfigHolder.config.limits.nativeCrashMode != 0
                        || (CrashCollector.getInstance().getCrashStrategy() != null
                        && CrashCollector.getInstance().getCrashStrategy().getOnCrashCallBack() != null)
                        ? new NativeCrashCallback() : null);
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
