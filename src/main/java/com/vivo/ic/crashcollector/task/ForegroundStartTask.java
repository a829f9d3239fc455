/*
 * When the app comes to the foreground, resets the send handler's queued messages so their delays
 * restart from now. Messages already pending are removed and re-posted, while the crash log file
 * send and the save check are posted every time. Nothing happens when the collector has no send
 * handler.
 */
package com.vivo.ic.crashcollector.task;

import android.os.Handler;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.utils.LogUtils2;

/**
 * 后台 ----- 启动
 */
public class ForegroundStartTask implements ITask {

    public static final String TAG = "ForegroundStartTask";

    @Override
    public void execute() {
        CrashCollector collector = CrashCollector.getInstance();
        Handler sendHandler = collector.getSendHandler();
        if (sendHandler == null) {
            return;
        }

        AppInfoHolder taskInfo = TaskHolder.instance;
        // 1016 is only re-queued if it was pending, so its delay restarts from
        // taskInfo.initTime.
        if (sendHandler.hasMessages(1016)) {
            sendHandler.removeMessages(1016);
            LogUtils2.log(TAG, "foreground send REQUEST_REPORT_MAXTIMES");
            sendHandler.sendEmptyMessageDelayed(1016, taskInfo.initTime);
        }

        // SEND_INFO is re-sent at once if pending, dropping any remaining delay.
        if (sendHandler.hasMessages(1001)) {
            sendHandler.removeMessages(1001);
            LogUtils2.log(TAG, "foreground send SEND_INFO");
            sendHandler.sendEmptyMessage(1001);
        }

        // SEND_ANR restarts with a fixed 5,000 ms delay.
        if (sendHandler.hasMessages(1005)) {
            sendHandler.removeMessages(1005);
            LogUtils2.log(TAG, "foreground send SEND_ANR");
            sendHandler.sendEmptyMessageDelayed(1005, 5000);
        }

        LogUtils2.log(TAG, "foreground send SNED_CRASH_LOG_FILE");
        // Posted on every foreground start without removing an earlier pending copy, so more than
        // one can be queued.
        sendHandler.sendEmptyMessageDelayed(1023, 5000);

        LogUtils2.log(TAG, "foreground send CHECK_IS_SAVED");
        // collectDelay is in seconds, so a value of 10 gives 10,000 ms; without limits the delay
        // is 8,000 ms.
        sendHandler.sendEmptyMessageDelayed(1004,
                ConfigHolder.config.limits == null ?
                        8 * 1000 : ConfigHolder.config.limits.collectDelay * 1000);

        // COLLECT_FLASH_CRASH is rescheduled only if pending, with the same delay as the save
        // check.
        if (sendHandler.hasMessages(1025)) {
            sendHandler.removeMessages(1025);
            LogUtils2.log(TAG, "foreground send COLLECT_FLASH_CRASH");
            sendHandler.sendEmptyMessageDelayed(1025,
                    ConfigHolder.config.limits == null ?
                            8 * 1000 : ConfigHolder.config.limits.collectDelay * 1000);
        }

    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
