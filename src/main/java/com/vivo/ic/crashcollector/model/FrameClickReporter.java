/*
 * Runnable that reports start point 34 with the exception fields filled by ReCrashUtil, plus
 * button 1 and frame 0.
 */
package com.vivo.ic.crashcollector.model;

import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.strategy.ReCrashUtil;

import java.util.HashMap;

public final class FrameClickReporter implements Runnable {
    @Override
    public final void run() {
        HashMap map = new HashMap();
        ReCrashUtil.fillExceptionInfo(map);
        map.put("button", String.valueOf(1));
        map.put("frame", String.valueOf(0));
        HttpRequest.reportStartPoint(34, map);
    }
}
