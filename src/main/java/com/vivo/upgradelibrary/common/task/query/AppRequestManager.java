/*
 * Singleton that admits one query task at a time and keeps a per-package cache of update info.
 * queryProgress checks that config is initialised and that a package name is given, then rejects a
 * new task while the current one runs; otherwise it refreshes config and starts the task. Its
 * QueryCallback methods keep mCurrentTask in step: onQueryStart replaces it and onQueryEnd clears
 * it.
 */
package com.vivo.upgradelibrary.common.task.query;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.AppConfigManager;
import com.vivo.upgradelibrary.common.task.ChainTaskBase;
import com.vivo.upgradelibrary.common.task.query.callback.QueryCallback;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**查询管理器类*/
public final class AppRequestManager implements QueryCallback<AppUpdateInfo> {

    private final static String TAG = "AppRequestManager";

    //单例类辅助类
    public static final class InstanceHolder {
        private static AppRequestManager INSTANCE = new AppRequestManager();

        public static AppRequestManager getInstance(){
            return INSTANCE;
        }
    }

    public static AppRequestManager getInstance(){
        return InstanceHolder.getInstance();
    }

    //应用信息缓存
    private Map<String, AppUpdateInfo> appInfoCache = new ConcurrentHashMap<>();
    //当前任务
    private ChainTaskBase mCurrentTask;
    private AtomicBoolean querying = new AtomicBoolean(false);

    @Override
    public final void onQueryStart(ChainTaskBase<AppUpdateInfo> task){
        //老查询取消
        if (mCurrentTask!=null){
            Logger.debug(TAG,"current task cancel "+mCurrentTask.getThreadId());
            mCurrentTask.stopRunning();
        }
    	//置为当前任务
        mCurrentTask = task;
        //是否在查询flag
        querying.compareAndSet(true,false);
        //debug日志
        Logger.debug(TAG,"new Query start "+task.getThreadId());
    }

    //缓存 ，put
    public final void cacheAppInfo(String pkgName, AppUpdateInfo info){
        appInfoCache.put(pkgName,info);
    }

    //缓存  ,get
    public final Map<String,AppUpdateInfo> getAppInfoCache(){
        return appInfoCache;
    }

    @Override
    public final void onQueryFail() {
        querying.compareAndSet(true, false);
        Logger.debug(TAG,"onQueryChainFail "+Thread.currentThread().getId());
    }

    @Override
    public final void onQueryEnd() {
        Logger.debug(TAG,"onQueryEnd "+Thread.currentThread().getId());
        //监听器执行完成
        ChainTaskBase currentTask = mCurrentTask;
        // Only the task that finishes on its own thread clears mCurrentTask, so a replaced task
        // that ends later leaves the newer one in place.
        if (currentTask != null && currentTask.getThreadId() == Thread.currentThread().getId()){
            mCurrentTask = null;
        }
    }

    public final boolean isQuerying(){
        return mCurrentTask!=null && mCurrentTask.isRunning();
    }

    //构造私有
    private AppRequestManager(){

    }

    public final void queryProgress(String pkgName, ChainTaskBase<AppUpdateInfo> task){
        /**
         * 1- 检查配置文件是否被加载过
         * 2- 若未加载则加载并取得自身当前对象
         * */
        AppConfigManager.ensureInit();
        // ensureInit can still leave config uninitialised; then the query is dropped without any
        // result.
        if (!AppConfigManager.isInit()){
            Logger.info(TAG,"doQueryProgress , not query before init");
            return;
        }

        ChainTaskBase currentTask = mCurrentTask;
        if (TextUtils.isEmpty(pkgName)){
            // An empty package name is answered with result code 1 and mode 4, and the task is not
            // started.
            task.notifyResult(1,null,4);
            return;
        }

        querying.compareAndSet(false,true);
        // A running current task wins: the new task gets result code 5 and is never started.
        if (currentTask!=null && currentTask.isRunning()){
            Logger.info(TAG,"user query was execute \uff0c new quest abort");
            task.notifyResult(5,null,4);
            querying.compareAndSet(true,false);
            return;
        }

        AppConfigManager.ensureInit();
        AppConfigManager.refresh();
        task.startQuery();
    }


}
