/*
 * Runs the query as a chain of listeners over one shared AppUpdateInfo on the task thread. Each
 * listener sees the changes made by earlier ones, and any listener can end the chain.
 */
package com.vivo.upgradelibrary.common.task.query;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PackageInfoManager;
import com.vivo.upgradelibrary.common.task.ChainTaskBase;
import com.vivo.upgradelibrary.common.task.query.callback.ChainListener;
import com.vivo.upgradelibrary.common.task.query.callback.QueryCallback;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**升级任务调度基类*/
public abstract class AppChainTask extends ChainTaskBase<AppUpdateInfo> {

    protected boolean forceCheck;
    protected boolean cancelled = false;

    public AppChainTask(String pkgName, QueryCallback<AppUpdateInfo> callback,boolean forceCheck) {
        super(pkgName,callback);
        this.forceCheck = forceCheck;
    }

    //where:所有listener的逻辑执行所在
    @Override
    public final void runQuery() {
        //创建local info
        AppUpdateInfo local = ModuleBridgeManager.getInstance().createUpgradeInfo();
        // With no info object or no listeners there is nothing to run, so the query is reported
        // failed at once; onQueryEnd still follows from ChainTaskBase.run.
        if (local == null || mListeners.size() == 0) {
            if (mCallback != null) mCallback.onQueryFail();
            return;
        }
        //补充pkg-name
        local.setPkgName(!TextUtils.isEmpty(pkgName) ?pkgName: PackageInfoManager.getInstance().getPackageName());
        //依次执行listener
        for (ChainListener<AppUpdateInfo> listener : mListeners) {
            // 任务已停止时不再继续
            if (!isRunning()) {
                return;
            }
            //当返回false时，终止整个listener组
            if (!listener.handle(local, this)) {
                if (mCallback != null) {
                    mCallback.onQueryFail();
                }
                return;
            }
        }
    }
}
