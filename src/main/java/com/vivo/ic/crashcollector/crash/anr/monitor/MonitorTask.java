/*
 * Heartbeat for one looper thread: the watchdog clears responded, records startTime and posts this
 * task, and run(), executing on the watched looper, sets responded back and restores the default
 * timeout.
 */
package com.vivo.ic.crashcollector.crash.anr.monitor;

import android.os.Handler;

public final class MonitorTask implements Runnable {
    public final Handler handler;
    public final String threadName;
    public volatile long startTime;
    public volatile long timeout;
    public final long defaultTimeout;
    public volatile boolean responded;

    public MonitorTask(Handler handler, String threadName) {
        this.defaultTimeout = this.timeout = 5000L;
        // Starting as responded lets the watchdog post it on its first round.
        this.responded = true;
        this.handler = handler;
        this.threadName = threadName;
    }

    public final void run() {
        this.responded = true;
        this.timeout = this.defaultTimeout;
    }

    public final Thread getThread() {
        return this.handler.getLooper().getThread();
    }
}
