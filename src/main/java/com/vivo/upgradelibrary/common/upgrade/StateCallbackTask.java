/*
 * Carries one upgrade state to the owner's UpgradeStateCallBack when run on the main thread;
 * BaseUpgrade posts it only when that callback is set.
 */
package com.vivo.upgradelibrary.common.upgrade;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.upmode.UpGradeState;

/**
 * 状态回调任务
 */
final class StateCallbackTask implements Runnable {
    final BaseUpgrade owner;
    final UpGradeState state;

    public StateCallbackTask(BaseUpgrade owner, UpGradeState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        Logger.debug("BaseUpgrade", "callback upgrade state " + state);
        // Reads the callback at run time through the static accessor.
        BaseUpgrade.getUpgradeStateCallBack(owner).onUpgradeCallBack(state);
    }
}
