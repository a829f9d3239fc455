/*
 * Default UpgradeCallback that ModuleBridgeManager hands out when no callback is registered; every
 * method, init and all report variants included, has an empty body, so reports are simply
 * discarded.
 */
package com.vivo.upgradelibrary.common.manager;

import com.vivo.upgradelibrary.common.callback.UpgradeCallback;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.Map;

final class NoOpCallback implements UpgradeCallback {
    final ModuleBridgeManager bridge;

    public NoOpCallback(ModuleBridgeManager moduleBridgeManager) {
        bridge = moduleBridgeManager;
    }

    @Override
    public final void init() {
    }

    /**
     * Drops the runnable without running it, so work passed through execute never happens while
     * this default is in place.
     */
    @Override
    public final void execute(Runnable runnable) {
    }

    @Override
    public final void reportInfo(String tag, AppUpdateInfo info) {
    }

    @Override
    public final void reportMessageDetail(String tag, String message, String detail) {
    }

    @Override
    public final void reportInfoMessage(String tag, AppUpdateInfo info, String message) {
    }

    @Override
    public final void reportInfoFlag(String tag, AppUpdateInfo info, boolean flag, String message, String detail) {
    }

    @Override
    public final void reportInfoDetail(String tag, AppUpdateInfo info, String message, String detail) {
    }

    @Override
    public final void reportMessage(String tag, String message) {
    }

    @Override
    public final void reportEvent(String event, String key, String value, String extra, String message, String detail, Map<String, String> params) {
    }

    @Override
    public final void reportInfoExtra(String tag, AppUpdateInfo info, String message, String detail) {
    }

}
