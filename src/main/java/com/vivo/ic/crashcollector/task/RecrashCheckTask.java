/*
 * When recrash handling is enabled, checks whether the recrash save succeeded and logs the result.
 * A user config that forbids network access stops the task before the check, while a missing user
 * config lets the check proceed.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.strategy.ReCrashUtil;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.LogUtils;

public class RecrashCheckTask implements ITask{

    public static final String TAG = "RecrashCheckTask";

    @Override
    public void execute() {
        boolean enabled = CrashCollector.getInstance().isRecrashEnbaled();
        if (enabled) {
            IUserConfig userConfig = CrashCollector.getInstance().getIUserConfig();
            if (userConfig != null) {
                if (!(userConfig.isUserAllowAccessNet())) {
                    LogUtils.logDebug(TAG, "user not allow acccess net,stop work!!!!");
                    return;
                }
            }
            LogUtils.log(TAG, "isSaveSucceed: " + ReCrashUtil.isSaveSucceed());
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
