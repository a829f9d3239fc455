/*
 * Saves a Java crash record and reports whether the crash was fully handled. With recrash enabled
 * it removes pending message 1004 from the send handler, checks the exception against earlier
 * crashes and flags the record. If a recrash screen is shown it saves and returns TRUE. Otherwise
 * it saves, creates an empty timestamped marker file in the crash directory's debug folder when
 * debug mode is on, and returns FALSE.
 */
package com.vivo.ic.crashcollector.crash.je;

import android.os.Handler;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ExceptionData;
import com.vivo.ic.crashcollector.strategy.ReCrashUtil;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import vivo.util.VLog;

public final class JavaCrashSaveTask implements Callable {
    public final JavaCrashHandler handler;
    public final Throwable throwable;
    public final CollectorInfo info;
    public final CollectorInfoHelper collector;

    public JavaCrashSaveTask(JavaCrashHandler handler, Throwable throwable, CollectorInfo info, CollectorInfoHelper collector) {
        this.handler = handler;
        this.throwable = throwable;
        this.info = info;
        this.collector = collector;
    }

    public final Object call() {
        boolean reCrash = false;
        if (CrashCollector.getInstance().isRecrashEnbaled()) {
            LogUtils2.log("JavaCrashHandler", "recrash Enabled....");
            Handler handler = CrashCollector.getInstance().getSendHandler();
            if (handler != null) {
                handler.removeMessages(1004);
                LogUtils2.log("JavaCrashHandler", "clrear CHECK_IS_SAVED");
            }

            JavaCrashHandler crashHandler = this.handler;
            Throwable throwable = this.throwable;
            CollectorInfo crashInfo = this.info;

            ExceptionData exceptionData = new ExceptionData(throwable);
            // A non-null result flags isReCrash = 1 even if the screen is not shown, so the later
            // save still carries the flag.
            ExceptionData recrashData = ReCrashUtil.checkRecrash(exceptionData);
            if (recrashData != null) {
                crashInfo.isReCrash = 1;
                if (ReCrashUtil.showRecrashActivity(recrashData, crashHandler.context)) {
                    LogUtils2.log("JavaCrashHandler", "reCrash");
                    reCrash = true;
                }
            }

            if (reCrash) {
                CollectorInfoHelper.saveStartInfo(this.info);
                return Boolean.TRUE;
            }
        }


        CollectorInfoHelper.saveStartInfo(this.info);


        if (CrashCollector.getInstance().isDebugMode()) {
            String crashDir = CrashCollectorUtil.getCrashDirectory() + "/debug/";
            File file = new File(crashDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            File createFile = new File(crashDir + "java_error_" + System.currentTimeMillis());
            try {
                createFile.createNewFile();
            } catch (IOException e) {
                // Failing to create the marker is only logged and leaves the result FALSE.
                VLog.w("CrashSDK ".concat("JavaCrashHandler"), "JavaCrash debug createFile " + e);
            }
        }


        // FALSE makes the caller pass the exception on to the default handler.
        return Boolean.FALSE;
    }

}
