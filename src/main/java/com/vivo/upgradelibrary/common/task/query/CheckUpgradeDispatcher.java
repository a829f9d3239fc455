/*
 * Maps one query result to the listener kinds chosen by the mode flags. The check listener gets
 * the result code and an AppUpgradeInfo copy, and the query listener gets the raw AppUpdateInfo.
 * Both fire for one result when the mode carries both flags.
 */
package com.vivo.upgradelibrary.common.task.query;

import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.data.AppUpgradeInfo;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.common.manager.UpgradeFlags;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**检查更新结果分发*/
public final class CheckUpgradeDispatcher {

    private OnCheckUpgradeListener checkListener;
    private OnUpgradeQueryListener queryListener;

    /**
     * @param listener 检查更新返回的结果处理
     */
    public CheckUpgradeDispatcher(OnCheckUpgradeListener listener) {
        checkListener = listener;
    }

    public final void dispatchResult(int resultCode, AppUpdateInfo result, int mode) {
        //1- 接口回调，check-upgrade
        if (checkListener != null && UpgradeFlags.containsFlag(mode, 4)) {
            AppUpgradeInfo upgradeInfo;
            // A null result is passed on as null together with the code, so the check listener
            // must accept a null info; otherwise the fields below are copied one by one.
            if (result == null) {
                upgradeInfo = null;
            } else {
                upgradeInfo = new AppUpgradeInfo();
                upgradeInfo.setLevel(result.level);
                upgradeInfo.setAllowSiUpdate(result.allowSiUpdate);
                upgradeInfo.setPackageName(result.getPkgName());
                upgradeInfo.setNewVerCode(result.vercode);
                upgradeInfo.setNewVerName(result.vername);
                upgradeInfo.setApkSize(result.size);
                upgradeInfo.setUpdateContent(result.description);
                upgradeInfo.setPatch(result.patch);
                upgradeInfo.setPatchMd5(result.getPatchSha256());
                upgradeInfo.setPatchSize(result.patchSize);
            }
            checkListener.onCheckUpgrade(resultCode, upgradeInfo);
        }
        //2- 接口回调，query-upgrade
        if (queryListener != null && UpgradeFlags.containsFlag(mode, 2)) {
            queryListener.onUpgradeQueryResult(result);
        }
    }
}
