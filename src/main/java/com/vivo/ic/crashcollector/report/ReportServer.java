/*
 * Sends a start-point report from an IntentService. An intent carrying an int "origin" extra is
 * handled on the service's worker thread, and the stored exception record is copied into the
 * params that HttpRequest.reportStartPoint sends with that origin.
 */
package com.vivo.ic.crashcollector.report;

import android.app.IntentService;
import android.content.Intent;

import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.strategy.ReCrashUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.HashMap;

public class ReportServer extends IntentService {

    private static final String TAG = "ReportServer";

    public ReportServer() {
        super("ReportServer");
    }

    @Override
    public final void onHandleIntent(Intent intent) {

        // A missing extra yields -1, and handling then ends without a report.
        int origin = intent.getIntExtra("origin", -1);
        if (origin == -1) {
            return;
        }
        LogUtils2.log(TAG, "start report origin:" + origin);
        HashMap<String, String> params = new HashMap<>();
        ReCrashUtil.fillExceptionInfo(params);
        //上报数据
        HttpRequest.reportStartPoint(origin, params);
        LogUtils2.log(TAG, "report success");
    }

}
