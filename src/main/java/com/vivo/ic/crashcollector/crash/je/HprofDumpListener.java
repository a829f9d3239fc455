/*
 * Receives the outcome of an HprofDumper heap dump: success is only logged, while an error is
 * logged and reported through HttpRequest.reportStartPoint with event code 51 plus the code and
 * message.
 */
package com.vivo.ic.crashcollector.crash.je;

import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.vct.HprofDumper;

import java.util.HashMap;

public final class HprofDumpListener implements HprofDumper.OnDumpCompleteListener {
    public final JavaCrashHandler handler;

    public HprofDumpListener(JavaCrashHandler handler) {
        this.handler = handler;
    }

    public final void onComplete(String path) {
        LogUtils2.log("JavaCrashHandler", "vct hprof dump complete");
    }

    public final void onError(int code, String message) {
        LogUtils2.log("JavaCrashHandler", "vct hprof dump error:" + code + message);

        // The numeric error code is sent as its decimal string.
        String codeText = String.valueOf(code);

        HashMap params = new HashMap();
        params.put("hporf_code", codeText);
        params.put("hporf_msg", message);
        HttpRequest.reportStartPoint(51, params);
    }

}
