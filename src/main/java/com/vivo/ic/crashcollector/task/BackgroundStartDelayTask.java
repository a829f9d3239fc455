/*
 * Schedules numbered messages on the collector's send handler, most of them offset by one shared
 * random delay. Nothing is scheduled when no send handler exists.
 */
package com.vivo.ic.crashcollector.task;

import android.os.Handler;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.Random;

public class BackgroundStartDelayTask implements ITask {

    public static final String TAG = "ForegroundStartTask";

    @Override
    public void execute() {
        Handler sendHandler = CrashCollector.getInstance().getSendHandler();
        if (sendHandler == null) {
            return;
        }
        LogUtils2.log(TAG, "send delay task");
        // The base is in minutes, read from preferences with 15 as the default; a stored value
        // that is not positive also falls back to 15.
        int base = CrashSharedPreferences.getInstance().getIntOrDefault(15,
                "vivo_crashsdk_request_dealy_base_time");
        int time = base > 0 ? base : 15;
        Random random = new Random();
        // Whole seconds below base*60, converted to milliseconds; with the default of 15 the delay
        // is 0 to 899000 ms.
        long delayTime = random.nextInt(time * 60) * 1000L;
        // 1003 and 1002 use fixed delays of 4000 and 3000 ms; the other messages add delayTime.
        sendHandler.sendEmptyMessageDelayed(1003, 4000);
        LogUtils2.log(TAG, "get report times will excute after " + delayTime);
        sendHandler.sendEmptyMessageDelayed(1016,
                TaskHolder.instance.initTime + 3000 + delayTime);
        sendHandler.sendEmptyMessageDelayed(1001, delayTime + 3000);
        sendHandler.sendEmptyMessageDelayed(1002, 3000);
        sendHandler.sendEmptyMessageDelayed(1005, 5000 + delayTime);
        int anrTime = 8;
        ConfigInfo config = ConfigHolder.config.limits;
        if (config == null) {
            anrTime = 8;
        } else {
            anrTime = config.anrTime;
        }
        // Adds the config's anrTime in seconds, or 8 when no limits are loaded.
        sendHandler.sendEmptyMessageDelayed(1025, delayTime
                + anrTime * 1000);
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
