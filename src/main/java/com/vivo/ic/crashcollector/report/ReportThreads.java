package com.vivo.ic.crashcollector.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The thread that sends the recovery screen's stat reports, started once when the class loads.
 */
public abstract class ReportThreads {
    public static final HandlerThread sThread = new HandlerThread("report_thread");
    public static final Handler sHandler;

    static {
        sThread.start();
        Looper looper = sThread.getLooper();
        sHandler = looper != null ? new Handler(looper) : null;
    }
}
