package com.vivo.ic.crashcollector.crash.anr.monitor;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 非 vivo 机型的 anr 监听: listens on the monitor thread for a blocked main thread, and reads
 * every thread's stack when one is found.
 */
public final class AnrMonitor implements AnrListener {
    public final Context context;
    public MonitorThread monitorThread;

    public AnrMonitor(Application application) {
        this.context = application;
    }

    /** Each live thread's name with its stack, one frame a line. */
    public static HashMap<String, String> getThreadTraces() {
        HashMap<String, String> traces = new HashMap<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : entry.getValue()) {
                sb.append(element).append('\n');
            }
            traces.put(entry.getKey().getName(), sb.toString());
        }
        return traces;
    }
}
