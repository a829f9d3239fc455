/*
 * Lists the hooks the upgrade SDK calls out to. init and execute set up and run work. The report
 * methods differ only in which of tag, info, message, detail, flag or params they carry.
 */
package com.vivo.upgradelibrary.common.callback;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import java.util.Map;

/**
 * Where the upgrade SDK reports what happens (check answers, messages, events) and runs its
 * background work.
 */
public interface UpgradeCallback {
    void init();

    /**
     * The interface fixes neither the thread nor the order in which the runnable runs; the
     * implementation decides both.
     */
    void execute(Runnable runnable);

    void reportInfo(String tag, AppUpdateInfo info);

    void reportMessageDetail(String tag, String message, String detail);

    void reportInfoMessage(String tag, AppUpdateInfo info, String message);

    void reportInfoFlag(String tag, AppUpdateInfo info, boolean flag, String message, String detail);

    void reportInfoDetail(String tag, AppUpdateInfo info, String message, String detail);

    void reportMessage(String tag, String message);

    /**
     * The only report that takes a map of extra parameters.
     */
    void reportEvent(String event, String key, String value, String extra, String message, String detail, Map<String, String> params);

    void reportInfoExtra(String tag, AppUpdateInfo info, String message, String detail);
}
