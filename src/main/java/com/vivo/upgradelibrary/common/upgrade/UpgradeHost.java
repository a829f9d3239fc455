package com.vivo.upgradelibrary.common.upgrade;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * The interface Upgrade host.
 */
public interface UpgradeHost {

    /**
     * Prepare upgrade.
     *
     * @param manualMode the manual mode
     */
    void prepareUpgrade(boolean manualMode);

    /**
     * Gets appupdate info.
     *
     * @return the appupdate info
     */
    AppUpdateInfo getAppupdateInfo();
}
