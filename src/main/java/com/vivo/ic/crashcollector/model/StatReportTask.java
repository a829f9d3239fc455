/*
 * A Runnable that reports event code 34 through HttpRequest.reportStartPoint with "button" and
 * "frame" both set to "0". CrashClearHelper.reportStat runs it on the report thread.
 */
package com.vivo.ic.crashcollector.model;

import com.vivo.ic.crashcollector.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class StatReportTask implements Runnable {
	
    @Override
    public final void run() {
        Map<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put("button", String.valueOf(0));
        extraInfo.put("frame", String.valueOf(0));
        HttpRequest.reportStartPoint(34, extraInfo);
    }
}
