/*
 * Checks the inputs of a trace data report and, when they pass, hands them with the listener and
 * flags to a new TraceHttpRequest and executes it. When the inputs are rejected, the listener gets
 * event code 6 and no request is built.
 */
package app.trace;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.VersionInfo;

import app.http.Listener;

import java.util.ArrayList;

public final class TraceRequest {
    public static final String TAG = RuleUtil.genTag("TraceRequest");

    public static void reportDataList(VersionInfo versionInfo, Listener listener, String str, String moduleId, ArrayList arrayList, boolean isRegular, boolean isDebug) {
        // arrayList must not be null; an illegal module id, an empty list or an empty str fails
        // the check.
        if (!RuleUtil.isLegalModuleId(moduleId) || arrayList.isEmpty() || TextUtils.isEmpty(str)) {
            listener.onEvent(6, "report params illegal!");
            return;
        }
        LogUtil.d(TAG, "reportSingleDataList");
        new TraceHttpRequest(versionInfo, listener, moduleId, str, arrayList, isRegular, isDebug).execute();
    }
}
