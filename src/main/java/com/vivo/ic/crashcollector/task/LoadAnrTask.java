/*
 * Reads pending ANR data through the shared ANR loader, using the collector's context, and does
 * nothing when no loader is held.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.anr.AnrLoader;

public class LoadAnrTask implements ITask{

    @Override
    public void execute(){
        AnrLoader loader = TaskHolder.instance.anrLoader;
        if (loader != null){
            loader.readAndStoreAnr(CrashCollector.getInstance().getContext());
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
