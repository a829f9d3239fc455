package com.vivo.upgradelibrary.common.interfaces;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * Told the result of an upgrade query (null when the query failed).
 */
public interface OnUpgradeQueryListener {
    void onUpgradeQueryResult(AppUpdateInfo result);
}
