package com.vivo.vcodeimpl.event.session;

/** One moment on the three clocks: wall time, uptime and elapsed real time. */
public class TimeRecorder {
    private long systemTime;
    private long upTime;
    private long elapsedRealTime;

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public long getElapsedRealTime() {
        return elapsedRealTime;
    }

    public void setElapsedRealTime(long elapsedRealTime) {
        this.elapsedRealTime = elapsedRealTime;
    }
}
