/*
 * Runs the crash callback registered on the CrashCollector's strategy with the stored crash text
 * and log, passing the thread that executes call(); with no strategy or callback it returns an
 * empty string.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.strategy.CrashStrategy;

import java.util.concurrent.Callable;

public final class CrashCallbackTask implements Callable {
    public final String crashInfo;
    public final String errorLog;
    public CrashCallbackTask(String crashInfo, String errorLog) {
        this.crashInfo = crashInfo;
        this.errorLog = errorLog;
    }

    @Override
    public final Object call() {
        CrashStrategy crashStrategy = CrashCollector.getInstance().getCrashStrategy();
        return crashStrategy != null && crashStrategy.getOnCrashCallBack() != null
                ? crashStrategy.getOnCrashCallBack().onCrashCallBack(this.crashInfo, this.errorLog, Thread.currentThread())
                : "";
    }
}
