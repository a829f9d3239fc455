/*
 * Runs JavaCrashHandler.dumpOomHprof on an executor thread so the crash handler can bound its
 * wait; it returns FALSE, which the caller never reads.
 */
package com.vivo.ic.crashcollector.crash.je;

import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.concurrent.Callable;

public final class OomDumpTask implements Callable {
    public final JavaCrashHandler handler;
    public final Throwable throwable;
    public final CollectorInfo info;

    public OomDumpTask(JavaCrashHandler handler, Throwable throwable, CollectorInfo info) {
        this.handler = handler;
        this.throwable = throwable;
        this.info = info;
    }

    public final Object call() {
        LogUtils2.log("JavaCrashHandler", "vct oomFeature....");
        JavaCrashHandler.dumpOomHprof(this.handler, this.throwable, this.info);
        return Boolean.FALSE;
    }

}
