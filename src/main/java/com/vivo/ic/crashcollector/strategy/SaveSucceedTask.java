/*
 * Sends a start-point report with origin 31 that holds the stored exception fields plus the given
 * save way; isSaveSucceed queues it only for a non-zero save way.
 */
package com.vivo.ic.crashcollector.strategy;

import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.HashMap;

public final class SaveSucceedTask implements Runnable {

    private static final String TAG = "ReCrashStrategy";

    public final int saveWay;

    public SaveSucceedTask(int saveWay) {
        this.saveWay = saveWay;
    }

    @Override
    public void run() {
        LogUtils2.log(TAG, "ORIGN_SAVE_SUCCEED");
        HashMap<String, String> params = new HashMap<>();
        ReCrashUtil.fillExceptionInfo(params);
        params.put("saveway", String.valueOf(saveWay));
        HttpRequest.reportStartPoint(31, params);
    }
}
