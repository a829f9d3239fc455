/*
 * Handles uncaught Java exceptions: it renders the stack trace, attributes it to a registered SDK
 * when one matches, builds a "JE" record, then submits a save task and an OOM heap-dump task to
 * the shared upload executor, waiting up to 3 s and 5 s. If the save reports the crash handled,
 * the process is killed; otherwise defaultHandler gets the exception, or the process is killed
 * when there is none. All of this needs the holder's infoHelper.
 */
package com.vivo.ic.crashcollector.crash.je;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.SdkInfo;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.upload.urlhttp.UploadExecutor;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.SdkComponentRegistry;
import com.vivo.vct.HprofDumper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import vivo.util.VLog;

public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * defaultHandler and context are not assigned in this file, so they stay null until set
     * elsewhere.
     */
    public static final JavaCrashHandler INSTANCE = new JavaCrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    /**
     * Dumps a heap profile synchronously only when all hold: not overseas, SDK level at most Q,
     * HprofDumper loads, config limits enable hprof, and the throwable is an OutOfMemoryError;
     * otherwise the first failing reason is logged.
     */
    public static void dumpOomHprof(JavaCrashHandler handler, Throwable throwable, CollectorInfo info) {
        String reason;
        if (OsFactory.getInstance().isOverseas()) {
            reason = "oversea cannot use oom!";
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            reason = "vct not support <5.0 and >10.0";
        } else {

            try {
                // Catching Throwable here means a missing dump library is logged instead of
                // escaping the crash handler.
                Class.forName(HprofDumper.class.getName());
            } catch (Throwable e) {
                LogUtils2.log("CrashCollectorUtil ", "vct not init!");
                reason = "vct is not init";
                LogUtils2.log("JavaCrashHandler", reason);
                return;
            }

            ConfigInfo config = ConfigHolder.config.limits;
            if (config != null && config.hprofEnable != 0) {

                if (throwable instanceof OutOfMemoryError) {
                    HashMap params = new HashMap();
                    if (info != null) {
                        params.put("stackId", info.stackId);
                        params.put("exceptionId", info.exceptionId);
                        params.put("sdkVersion", info.sdkVersion);
                    }

                    params.put("origin", "CLS");
                    HprofDumper.getInstance().dumpHprofSync("oom", new HprofDumpListener(handler), params);
                    return;
                }

                reason = "not oom exception";
            } else {
                reason = "hprof is not enable";
            }
        }

        LogUtils2.log("JavaCrashHandler", reason);
    }

    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            CollectorInfoHelper collector = TaskHolder.instance.infoHelper;
            if (collector != null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                printWriter.close();
                String stackTrace = stringWriter.toString();
                SdkComponentRegistry.getInstance();
                // The whole stack text is matched against registered SDK packages; a match
                // supplies the component name and type for the record.
                SdkInfo sdkInfo = SdkComponentRegistry.findSdkByPackage(stackTrace);
                CollectorInfo info;
                if (sdkInfo != null) {
                    String sdkName = sdkInfo.sdkName;
                    String sdkType = sdkInfo.sdkType;
                    LogUtils2.log("CollectorInfoHelper",  "saveComponentCrashToFile: JE, componentName :" + sdkName);
                    info = CollectorInfoHelper.createCollectorInfo("JE", null, sdkName, sdkType, stackTrace);
                } else {
                    LogUtils2.log("CollectorInfoHelper", "saveCrashToFile: JE");
                    info = CollectorInfoHelper.createCollectorInfo("JE", null, null, null, stackTrace);
                }

                UploadExecutor saveExecutor = UploadExecutor.getInstance();
                JavaCrashSaveTask saveTask = new JavaCrashSaveTask(this, throwable, info, collector);
                Future saveFuture = saveExecutor.executor.submit(saveTask);

                UploadExecutor dumpExecutor = UploadExecutor.getInstance();
                OomDumpTask dumpTask = new OomDumpTask(this, throwable, info);
                // Both tasks are submitted before waiting on either one.
                Future dumpFuture = dumpExecutor.executor.submit(dumpTask);
                boolean handled;

                try {
                    // A timeout or failure of the save counts as not handled, sending the crash to
                    // the default handler.
                    handled = (Boolean) saveFuture.get(3L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    VLog.e("CrashSDK ".concat("JavaCrashHandler"), String.valueOf(e.getMessage()));
                    handled = false;
                }

                try {
                    // The dump's result is ignored; only its completion is waited for, up to 5 s.
                    dumpFuture.get(5L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    VLog.e("CrashSDK ".concat("JavaCrashHandler"), String.valueOf(e.getMessage()));
                }

                // The save task returns TRUE only when a recrash screen was shown.
                if (handled) {
                    LogUtils2.log("JavaCrashHandler", "exit！！！！");
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                    return;
                }
            }

        }

        // Reached when throwable is null, no info helper exists, or the save did not handle the
        // crash.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        } else {
            LogUtils2.log("JavaCrashHandler", "exit！！！！");
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

}
