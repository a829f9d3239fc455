/*
 * Routes each incoming data, single and trace event by the report type that resolveReportType
 * derives from module and event config. A result of -1 drops the event, 1 hands it to the
 * dispatcher's delay path and asks the current strategy for a delayed upload, and 2 hands it to
 * the dispatcher's immediate path. A result of 3 reaches only the default branch and is logged.
 * One shared instance holds the VCodeDispatcher and a JobManager strategy, which
 * onPowerSavingChanged swaps between Scheduler and PowerSavingScheduler at runtime. init must run
 * before events arrive, because it prepares the job scheduler, config and the current module's
 * databases.
 */
package com.vivo.vcodeimpl.core;

import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.job.SmartJobScheduler;

import event.QualityManager;
import app.config.store.ConfigSpManager;
import app.gartalio.UserEipObserver;
import app.common.CommonParamsUtils;
import app.common.MapUtils;
import app.common.ParamsUtils;
import app.trace.TraceManager;
import report.single.SingleEventManager;
import app.upload.FileManager;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ModuleStateRecorder {

    private static final String TAG = RuleUtil.genTag("VCodeReportCore");

    private final boolean initialized = true;

    private final VCodeDispatcher store;

    /**
     * Not final: onPowerSavingChanged replaces it, and every delayed event and scheduling call
     * goes to whichever instance is current at that moment.
     */
    private JobManager strategy;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which the JVM's
     * class initialisation makes happen only once.
     */
    public static class InstanceHolder {
        private static final ModuleStateRecorder INSTANCE = new ModuleStateRecorder();
        public static ModuleStateRecorder getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The power-saving flag is read only here; later changes to it take effect only through
     * onPowerSavingChanged.
     */
    private ModuleStateRecorder() {
        store = VCodeDispatcher.getInstance();
        if (TrackerConfigImpl.getInstance().isPowerSavingEnabled()) {
            strategy = new PowerSavingScheduler();
        } else {
            strategy = new Scheduler();
        }
    }

    public static ModuleStateRecorder getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Order: the job scheduler starts first, cached config preferences are cleared, then the
     * current module is restored and its config and databases are set up.
     */
    public void init() {
        SmartJobScheduler.getInstance().init();
        ConfigSpManager.clear();
        restoreModule();
        LogUtil.i(TAG, "init: complete");
    }

    /**
     * 恢复当前模块
     */
    private void restoreModule() {
        ModuleInfo currentInfo = ModuleIdManager.getCurrentModuleInfo();
        if (currentInfo != null) {
            initModule(currentInfo);
        }
        // Runs even when there is no current module; on a Scheduler this posts the init report
        // pass after initDelay.
        strategy.onPowerSavingChanged(false);
    }

    /**
     * 初始化模块
     */
    public void initModule(ModuleInfo moduleInfo) {
        LogUtil.d(TAG, "initModule: " + moduleInfo.getModuleId());
        ModuleIdManager.addModule(moduleInfo);
        ConfigManager.getInstance().initConfig(moduleInfo);
        initDb(moduleInfo.getModuleId());
    }

    /**
     * 数据上报
     */
    public void onDataEvent(ModuleInfo module, DataEvent dataEvent) {
        int reportType = resolveReportType(module, dataEvent.getModuleId(), dataEvent.getEventId());
        if (reportType == -1) {
            return;
        }
        // Type 2 stores through the dispatcher's immediate file path; type 1 uses the file delay
        // path and schedules a delayed upload.
        switch (reportType) {
            case 2:
                storeDataEvent(dataEvent);
                break;
            case 1:
                reportDataEvent(dataEvent);
                break;
            default:
                LogUtil.w(TAG, "onDataEvent not support reportType " + reportType);
                break;
        }
    }

    /**
     * 单打点上报
     */
    public void onSingleEvent(ModuleInfo module, SingleEvent singleEvent) {
        int reportType = resolveReportType(module, singleEvent.getModuleId(), singleEvent.getEventId());
        if (reportType == -1) {
            return;
        }
        switch (reportType) {
            case 2:
                // Events whose params exceed the configured size limit are dropped and recorded
                // with discard reason 2, before common params are added.
                if (ConfigUtils.isOverSizeLimit(MapUtils.getMapByteSize(singleEvent.getParams()))) {
                    LogUtil.e(TAG, "params length is oversize, event id:" + singleEvent.getEventId());
                    QualityManager.getInstance().recordDiscardReason(2, singleEvent.getModuleId(), singleEvent.getEventId());
                    return;
                }
                ParamsUtils.addCommonParams(singleEvent);
                store.onSingleImmediateEvent(singleEvent);
                break;
            case 1:
                if (ConfigUtils.isOverSizeLimit(MapUtils.getMapByteSize(singleEvent.getParams()))) {
                    LogUtil.e(TAG, "params length is oversize, event id:" + singleEvent.getEventId());
                    QualityManager.getInstance().recordDiscardReason(2, singleEvent.getModuleId(), singleEvent.getEventId());
                    return;
                }
                ParamsUtils.addCommonParams(singleEvent);
                // The batch check runs on params that already hold the common params; batch events
                // go to OperationManager and skip the delayed-upload scheduling below.
                if (OperationManager.getInstance().isBatchEvent(singleEvent.getParams())) {
                    OperationManager.getInstance().addSingleEvent(singleEvent);
                    return;
                }
                store.doSingleDelayEvent(singleEvent);
                strategy.scheduleDelayed(singleEvent.getModuleId(), singleEvent.getEventId(), true);
                break;
            default:
                LogUtil.w(TAG, "onSingleEvent not support reportType " + reportType);
                break;
        }
    }

    /**
     * 链路上报
     */
    public void onTraceEvent(ModuleInfo module, TraceEvent traceEvent) {
        int reportType = resolveReportType(module, traceEvent.getModuleId(), traceEvent.getEventId());
        if (reportType == -1) {
            return;
        }
        switch (reportType) {
            case 2:
                // The entity is built before the dispatcher call because buildTraceEntity fixes
                // the event time, version info and random delay.
                ParamsUtils.addTraceCommonParams(traceEvent);
                TraceDbEntity traceDbEntity = buildTraceEntity(traceEvent);
                store.onTraceImmediateEvent(traceDbEntity);
                break;
            case 1:
                ParamsUtils.addTraceCommonParams(traceEvent);
                traceDbEntity = buildTraceEntity(traceEvent);
                if (OperationManager.getInstance().isBatchEvent(traceEvent.getParams())) {
                    OperationManager.getInstance().addTraceEvent(traceEvent);
                    return;
                }
                store.onTraceDelayEvent(traceDbEntity);
                strategy.scheduleDelayed(traceDbEntity.getModuleId(), traceDbEntity.getEventId(), true);
                break;
            default:
                LogUtil.w(TAG, "onTraceEvent not support reportType " + reportType);
                break;
        }
    }

    /**
     * 进行数据库初始化
     */
    public void initDb(String moduleId) {
        // Nothing is prepared for an illegal or default module id; otherwise the single, trace and
        // file event DAOs are each prepared for this module.
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "is invalid moduleId, not init db");
            return;
        }
        if (ModuleIdManager.isDefaultModuleId(moduleId)) {
            LogUtil.w(TAG, "is init module, do not create db " + moduleId);
            return;
        }
        LogUtil.d(TAG, "init Db " + moduleId);
        storage.SingleEventDao.InstanceHolder.INSTANCE.prepare(moduleId);
        com.vivo.vcodeimpl.db.trace.TraceDao.getInstance().prepare(moduleId);
        filedb.FileEventDao.Holder.INSTANCE.prepare(moduleId);
    }

    public void onPowerSavingChanged(boolean isPowerSaving) {
        // With true, the config flag is re-read and the scheduler switches only when power saving
        // is now enabled and the current strategy is a plain Scheduler. With false, any
        // PowerSavingScheduler is replaced. The old strategy is stopped first so its posted tasks
        // and listeners are removed, then the new one is started with onPowerSavingChanged(false).
        if (isPowerSaving) {
            // 处理服务器强制开启省电策略
            boolean isPowerSavingNow = TrackerConfigImpl.getInstance().isPowerSavingEnabled();
            if (isPowerSavingNow && strategy instanceof Scheduler) {
                strategy.stop();
                strategy = new PowerSavingScheduler();
                strategy.onPowerSavingChanged(false);
            }
        } else {
            // 处理服务器将省电策略强制关闭
            if (strategy instanceof PowerSavingScheduler) {
                strategy.stop();
                strategy = new Scheduler();
                strategy.onPowerSavingChanged(false);
                LogUtil.w(TAG, "server force powerSaving off");
            }
        }
    }

    /**
     * True only when the current strategy is a PowerSavingScheduler that itself reports power
     * saving.
     */
    public boolean isPowerSavingRunning() {
        if (this.strategy == null) {
            return false;
        }

        if (this.strategy instanceof PowerSavingScheduler) {
            PowerSavingScheduler scheduler = (PowerSavingScheduler) this.strategy;
            return scheduler.isPowerSaving();
        } else {
            return false;
        }
    }

    /**
     * Any strategy other than Scheduler counts as screen on, so DelayRunnable's screen check never
     * blocks uploads then.
     */
    public boolean isScreenOn() {
        if (this.strategy != null && this.strategy instanceof Scheduler) {
            return ((Scheduler) this.strategy).isScreenOn();
        } else {
            return true;
        }
    }

    public void scheduleAllTasks() {
        // Runs on the IO pool. For each active module, any pending delayed task is cancelled
        // before uploading, so the same data is not uploaded again when the timer fires. The
        // strategy is read when the task runs, not when it is queued.
        IoThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> activeModuleIds = ModuleIdManager.getActiveModuleIds();
                for (final String moduleId : activeModuleIds) {
                    LogUtil.d(TAG, "schedule " + moduleId + " task！");
                    strategy.cancelDelay(moduleId);
                    store.upload(moduleId);
                }
            }
        });
    }

    /**
     * Dispatcher first, then the strategy's posted tasks and listeners, and finally the job
     * scheduler.
     */
    public void destroy() {
        store.destroy();
        strategy.stop();
        SmartJobScheduler.getInstance().shutdown();
    }

    private void storeDataEvent(DataEvent dataEvent) {
        store.onFileImmediateEvent(dataEvent);
    }

    private void reportDataEvent(DataEvent dataEvent) {
        store.onFileDelayEvent(dataEvent);
        strategy.scheduleDelayed(dataEvent.getModuleId(), dataEvent.getEventId(), true);
    }

    /**
     * Background reporting exists only on Scheduler; under a PowerSavingScheduler these two calls
     * do nothing.
     */
    public void startBackgroundReport() {
        if (strategy instanceof Scheduler) {
            ((Scheduler)strategy).startBackground();
        }
    }

    public void stopBackgroundReport() {
        if (strategy instanceof Scheduler) {
            ((Scheduler)strategy).cancelBackground();
        }
    }

    /**
     * On a Scheduler, onPowerSavingChanged(true) has no effect; only false posts the init report.
     */
    public void register() {
        if (strategy != null) {
            strategy.onPowerSavingChanged(true);
            LogUtil.i(TAG, " register scheduler");
        }
    }

    public void unregister() {
        if (strategy != null) {
            strategy.stop();
            LogUtil.i(TAG, " unregister scheduler");
        }
    }

    /**
     * A null event id adds no random extra delay, and removeLast false keeps any timer already
     * pending for this module instead of restarting it.
     */
    public void scheduleReport(String moduleId) {
        strategy.scheduleDelayed(moduleId, null, false);
    }

    /**
     * Returns false only when the EIP setting is on and the user EIP observer reports it disabled.
     */
    public boolean checkEip() {
        if (TrackerConfigImpl.getInstance().isUseEip() &&
                !UserEipObserver.Holder.INSTANCE.enabled) {
            return false;
        }
        return true;
    }

    /**
     * 返回 -1 表示丢弃，1 存储并延迟调度，2 直接交给分发器，3 仅同步开关打开
     */
    private int resolveReportType(ModuleInfo info, String moduleId, String eventId) {
        // requestConfig is called for every event. Before the module's config has ever refreshed,
        // every event is kept on the delay path (1) rather than judged against missing config.
        boolean never = !ConfigManager.getInstance().hasRefreshed(moduleId);
        ConfigManager.getInstance().requestConfig(info, never);
        if (never) {
            LogUtil.i(TAG, "never updated config before, do save event as delay");
            return 1;
        }
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            LogUtil.e(TAG, "getReportType config is null, abandon!");
            return -1;
        }
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(moduleId, eventId);
        if (eventConfig == null) {
            LogUtil.w(TAG, "eventConfig is null. eventId = " + eventId);
            // An unknown event is kept (1) when the stored config's module version differs from
            // the caller's version code. For example, stored version 5 against app version 6 keeps
            // it, but 6 against 6 drops it with discard reason 11.
            if (!TextUtils.equals(config.getModuleVer(), info.getVersionCode())) {
                LogUtil.i(TAG, "may be new event, do save event as delay");
                return 1;
            } else {
                QualityManager.getInstance().recordDiscardReason(11, moduleId, eventId);
                return -1;
            }
        }
        // Discard reason 12 is recorded even when the sync switch turns the result into 3.
        if (!eventConfig.isPostSwitchOn()) {
            LogUtil.i(TAG, "event postSwitch close. eventId = " + eventId);
            QualityManager.getInstance().recordDiscardReason(12, moduleId, eventId);
            if (eventConfig.isSynSwitchOn()) {
                return  3;
            } else {
                return  -1;
            }
        }
        // isPostImmediate true maps to 1, the delay path; false maps to 2, the immediate path.
        return eventConfig.isPostImmediate() ? 1 : 2;
    }

    public static TraceDbEntity buildTraceEntity(TraceEvent traceEvent) {
        TraceDbEntity traceDbEntity;
        // An empty or null rid lets TraceDbEntity use its no-argument constructor; otherwise the
        // event's rid is kept.
        if (TextUtils.isEmpty(traceEvent.getRid())) {
            traceDbEntity = new TraceDbEntity();
        } else {
            traceDbEntity = new TraceDbEntity(traceEvent.getRid());
        }
        traceDbEntity.setModuleId(traceEvent.getModuleId());
        traceDbEntity.setEventId(traceEvent.getEventId());
        traceDbEntity.setstartTime(traceEvent.getStartTime());
        traceDbEntity.setEventTime(System.currentTimeMillis());
        traceDbEntity.setParams(traceEvent.getParams());
        traceDbEntity.setPierceParams(traceEvent.getPierceParams());
        // 检查是否存在指定的异常时间戳
        ParamsUtils.handleTimeExc(traceEvent.getParams(), traceDbEntity);

        Map<String, String> params = traceEvent.getParams();
        String moduleId = traceEvent.getModuleId();
        // Version info is cached per module id on first use, so the cache is filled once for each
        // module.
        if (!CommonParamsUtils.versionJsonCache.containsKey(moduleId)) {
            CommonParamsUtils.cacheVersionInfo(ModuleIdManager.getModuleInfo(moduleId));
        }
        traceDbEntity.setVersionInfo(CommonParamsUtils.versionJsonCache.get(moduleId));
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(traceEvent.getModuleId(), traceEvent.getEventId());
        int delayTime = 0;
        // The param holds a delay in hours; an unparseable value is logged and leaves the delay at
        // 0.
        if (params != null && params.containsKey("_vcode_regular_report")) {
            try {
                String paramsDelaytime = params.get("_vcode_regular_report");
                if (paramsDelaytime != null) {
                    delayTime = Integer.parseInt(paramsDelaytime);
                }
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "parse delay time error!");
            }

        }
        // A positive randomDelay in the event config overrides the param value.
        if (eventConfig != null && eventConfig.getRandomDelay() > 0) {
            delayTime = eventConfig.getRandomDelay();
        }
        // Clamped to 0..12 hours and then drawn at random below that many milliseconds. For
        // example, 5 becomes nextInt(18,000,000), 20 is clamped to 12 and gives
        // nextInt(43,200,000), and 0 leaves no delay, since nextInt would reject 0.
        if (delayTime < 0) {
            delayTime = 0;
        } else if (delayTime > 12) {
            delayTime = 12;
        }
        if (delayTime > 0) {
            delayTime = new Random().nextInt(delayTime * 60 * 60 * 1000);
        }
        LogUtil.d(TAG, "set " + traceEvent.getEventId() +" delay " + delayTime);
        traceDbEntity.setDelayTime(delayTime);
        return traceDbEntity;
    }
}
