/*
 * Bundles four callback interfaces into one class whose type field only affects the animation-end
 * callback. Nickname and upgrade-check results always go to AccountManager and the upgrade
 * manager, whatever type holds.
 */
package com.vivo.common.manager;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnNickNameRealTimeListener;
import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

import lighteffect.animation.AnimationTask;
import app.util2.AppUtils;

public final class CallbackAdapter implements
        OnNickNameRealTimeListener,
        OnCheckUpgradeListener,
        AnimationTask.EndListener,
        AnimationTask.StartListener {

    /**
     * Set once at construction; only onEnd reads it: 2 logs a debug line, and every other value
     * does nothing.
     */
    public final int type;

    public CallbackAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void onEnd() {
        switch (type) {
            case 2:
                AppUtils.logDebug("MusicRhythmCardAmbientEffect", "phythmAnimation onEnd");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onCheckUpgrade(int p1, AppUpgradeInfo p2) {
        VivoUpgradeManager.onCheckUpgradeResult(p1, p2);
    }

    @Override
    public final void onNickNameRealTime(AccountSDKRspCode accountSDKRspCode, Bundle bundle) {
        AccountManager.updateNickNameListeners(accountSDKRspCode, bundle);
    }
    
}
