/*
 * Delivers one query result on whatever thread runs it (ChainTaskBase posts it to the main
 * looper): it may lower the update level, logs the info and then hands the result code, info and
 * extra code to the dispatcher.
 */
package com.vivo.upgradelibrary.common.task;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.task.query.CheckUpgradeDispatcher;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

final class ChainResultRunnable implements Runnable {

    final ChainTaskBase owner;
    final AppUpdateInfo info;
    final CheckUpgradeDispatcher dispatcher;
    final int resultCode;
    final int extraCode;

    public ChainResultRunnable(ChainTaskBase task, AppUpdateInfo info, CheckUpgradeDispatcher dispatcher, int resultCode, int extraCode) {
        owner = task;
        this.info = info;
        this.dispatcher = dispatcher;
        this.resultCode = resultCode;
        this.extraCode = extraCode;
    }

    @Override
    public final void run() {
        if (info != null) {
            // 海外等级合规
            if (DeviceUtils.isOverseaLevelCompliance(info)) {
                Logger.info("ChainManagerBase", "OverSeaLevelCompliance : " + info.level + " to -1");
                info.level = -1;
            }
        }
        Logger.info("ChainManagerBase", "callback from upgrade:callback info is "+
                (info != null ? info.toString() : "null "));
        dispatcher.dispatchResult(resultCode, info, extraCode);
    }
}
