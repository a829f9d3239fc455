/*
 * A reporting contract with no state of its own. Every call except init and post names the package
 * it reports on. The failure, request, download, allow-update and parameter calls also take the
 * AppUpdateInfo the upgrade server answered with, so a report can draw on that answer.
 */
package com.vivo.upgradelibrary.common.report;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import java.util.Map;

/**
 * Where the upgrade SDK reports its checks, downloads and installs.
 */
public interface Reporter {
    void init();

    void reportFailure(String pkgName, AppUpdateInfo info, String failedType, String reason);

    void post(Runnable runnable);

    void reportAllowSiUpdate(String pkgName, AppUpdateInfo info);

    void reportParamEvent(String pkgName, AppUpdateInfo info, String param);

    void reportRequestFailed(String pkgName, AppUpdateInfo info, String reason, String requestUrl);

    void reportDownloadResult(String pkgName, AppUpdateInfo info, boolean success, String failedType, String reason);

    void reportInstallState(String pkgName, String state);

    void reportVersionEvent(String pkgName, String verCode, String param);

    /**
     * The general form: the other calls carry their facts as fixed arguments, while this one takes
     * extra params as a map.
     */
    void report(String pkgName, String origin, String targetVerCode, String level, String install, String originLevel, Map<String, String> params);
}
