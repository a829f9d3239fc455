package com.vivo.ic.crashcollector;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.util.HashSet;

import com.vivo.ic.crashcollector.crash.je.JavaCrashHandler;
import com.vivo.ic.crashcollector.model.InitParam;
import com.vivo.ic.crashcollector.model.IntHolder;
import com.vivo.ic.crashcollector.strategy.CrashStrategy;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.task.TaskHandler;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;
import com.vivo.ic.crashcollector.utils.AppInfoHolder;
import com.vivo.ic.crashcollector.utils.LogUtils2;

/**
 * The crash collector's entry: the app initialises it once with its identifiers and user consent;
 * the collector's tasks read its settings from here.
 */
public final class CrashCollector {
    private static final CrashCollector INSTANCE = new CrashCollector();

    private Context context;
    private boolean debugMode;
    private boolean encrypt;
    private boolean sendLog;
    private boolean recrashEnabled = true;
    private boolean enableReportOversea;
    private Identifer identifier;
    private IUserConfig userConfig;
    private CrashStrategy crashStrategy;
    private CrashListener crashListener;
    private InitParam initParam;
    private Handler sendHandler;
    private IntHolder overSeaState;

    private CrashCollector() {
    }

    public static CrashCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Starts collecting for this app: keeps the settings the collector's tasks read.
     *
     * @param debugMode keeps debug logs and the debug copies of crash files
     * @param encrypt   encrypts what is written and sent
     */
    public void init(Application application, boolean debugMode, boolean encrypt, Identifer identifier,
            IUserConfig userConfig) {
        this.context = application.getApplicationContext();
        AppInfoHolder.sharedInfo.context = context;
        this.debugMode = debugMode;
        this.encrypt = encrypt;
        this.identifier = identifier;
        this.userConfig = userConfig;
        LogUtils2.DEBUG = debugMode;
        LogUtils2.log("CrashCollector", "init debug:" + debugMode + " encrypt:" + encrypt);
        TaskHolder.instance.init(application);
        if (sendHandler == null) {
            HandlerThread thread = new HandlerThread("CrashSDK-task");
            thread.start();
            sendHandler = new TaskHandler(thread.getLooper());
        }
        // The collector follows the activities (created pages, their path, hot starts) on its task thread.
        LifecycleManager lifecycle = LifecycleManager.getInstance();
        lifecycle.application = application;
        lifecycle.handler = sendHandler;
        lifecycle.anrMonitor = TaskHolder.instance.anrMonitor;
        lifecycle.registerCallbacks();
        // Java crashes are caught from here on; the handler that was set before gets them after.
        JavaCrashHandler handler = JavaCrashHandler.INSTANCE;
        handler.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != handler) {
            handler.defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The start's tasks on the collector's thread: the kept limits and today's counters, the
        // native crash handler, this start's record, then the sends, spread out unless a page
        // comes to the front (ForegroundStartTask moves them up).
        for (int task : new int[]{1024, 1015, 1013, 1019}) {
            sendHandler.sendEmptyMessage(task);
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isSendLog() {
        return sendLog;
    }

    public void setSendLog(boolean sendLog) {
        this.sendLog = sendLog;
    }

    public boolean isRecrashEnbaled() {
        return recrashEnabled;
    }

    public void setRecrashEnabled(boolean recrashEnabled) {
        this.recrashEnabled = recrashEnabled;
    }

    public boolean getEnableReportOversea() {
        return enableReportOversea;
    }

    public void setEnableReportOversea(boolean enableReportOversea) {
        this.enableReportOversea = enableReportOversea;
    }

    public Identifer getIdentifier() {
        return identifier;
    }

    public IUserConfig getIUserConfig() {
        return userConfig;
    }

    public CrashStrategy getCrashStrategy() {
        return crashStrategy;
    }

    public void setCrashStrategy(CrashStrategy crashStrategy) {
        this.crashStrategy = crashStrategy;
    }

    public CrashListener getCrashListener() {
        return crashListener;
    }

    public void setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    public void setInitParam(InitParam initParam) {
        this.initParam = initParam;
    }

    /** The handler of the collector's task thread; null until the collector has started it. */
    public Handler getSendHandler() {
        return sendHandler;
    }

    /** The app's oversea setting (1 oversea, 0 decided by the locale, other values domestic); null when it set none. */
    public IntHolder getOverSeaState() {
        return overSeaState;
    }

    public void setOverSeaState(IntHolder overSeaState) {
        this.overSeaState = overSeaState;
    }

    /** The app's cache folders, which the recovery screen offers to clear after repeated crashes. */
    public HashSet<String> getCachePath() {
        HashSet<String> paths = new HashSet<>();
        if (context != null) {
            paths.add(context.getCacheDir().getAbsolutePath());
            File external = context.getExternalCacheDir();
            if (external != null) {
                paths.add(external.getAbsolutePath());
            }
        }
        return paths;
    }
}
