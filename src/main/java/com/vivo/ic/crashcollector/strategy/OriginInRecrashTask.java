/*
 * Sends a start-point report with origin 32 carrying the stored exception's type, crash number and
 * error log, when such a record exists; showRecrashActivity queues it on the worker thread.
 */
package com.vivo.ic.crashcollector.strategy;

import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.HashMap;

public final class OriginInRecrashTask implements Runnable {

    private static final String TAG = "ReCrashStrategy";

    @Override
    public void run() {
        LogUtils2.log(TAG, "ORIGN_IN_RECRASH");
        HashMap<String, String> map = new HashMap<>();
        ReCrashUtil.fillExceptionInfo(map);
        HttpRequest.reportStartPoint(32, map);
    }
}
