/*
 * Declares a start callback and two checks for adjusting monitor timing.
 */
package com.vivo.ic.crashcollector.task;

public interface IAdjustMonitorTime {
    void onMonitorWhenOnStart();
    boolean needMakeupMonitorOnStart();
    boolean needSkipMonitor();
}
