/*
 * Manages trace events for each module: it stores them, uploads them at once or in delayed
 * batches, and tracks upload state. saveTraceEntity and reportImmediately first pass each entity
 * through the shared TraceSession, which stamps session data and computes its size. Rows that
 * cannot be sent now go to TraceDao. uploadTraceFromDb reads a module's stored rows, filters them
 * by event config, groups them into batches by version info and size, and hands each batch to
 * TraceRequest with a TraceUploadCallback. Static maps keyed by module id hold the in-progress
 * flag, the pending flag and a count of batches in flight.
 */
package app.trace;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.CommonParamsUtils;
import app.common.CommonUtils;
import app.common.CounterUtils;
import app.common.MapUtils;
import app.config.store.AppSpBase;
import app.config.store.ConfigSpManager;
import app.http.Listener;
import app.network.NetworkListener;
import app.network.NetworkListenerRegistry;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.db.interf.DbEntity;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.db.trace.TraceDao;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import event.QualityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class TraceManager implements NetworkListener {

    public static final String TAG = RuleUtil.genTag("TraceManager");
    /**
     * Guards both singleton creation and the check-and-set of reportingFlags in uploadTraceFromDb.
     */
    public static final Object lock = new Object();
    public static TraceManager instance = null;
    /**
     * Maps module id to Boolean. The value is TRUE while an upload pass for that module runs or
     * its batches are in flight. Because it is checked and set under lock, only one pass per
     * module proceeds at a time.
     */
    public static final ConcurrentHashMap reportingFlags = new ConcurrentHashMap();
    /**
     * Maps module id to Boolean. uploadTraceFromDb reads it when called with includePendingUpload
     * false. A network change of type 1 clears the whole map.
     */
    public static final ConcurrentHashMap pendingUploads = new ConcurrentHashMap();
    /**
     * Maps module id to the number of batches sent but not yet answered, kept through
     * CounterUtils.
     */
    public static final HashMap uploadCounters = new HashMap();

    public final Context context;
    public TraceSession session;

    /**
     * The constructor registers the instance with NetworkListenerRegistry, so the first
     * getInstance call also subscribes it to network changes.
     */
    public TraceManager() {
        this.context = TrackerConfigImpl.getInstance().getContext();
        this.session = new TraceSession();
        NetworkListenerRegistry.register(this);
    }

    // 获取单例对象
    public static TraceManager getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops a thread
        // that waited on lock from building a second instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }

    // 根据错误码上报错误日志
    public static void reportErrorCode(TraceManager traceManager, String moduleId, int code) {
        // Maps the upload error code to a quality error type. For example, 300 gives 9 and 6 gives
        // 8, while any code not listed, such as 404, gives 5.
        traceManager.getClass();
        // 使用三元条件表达式选择错误类型
        int errorType = (code == 1) ? 1 :
                (code == 300) ? 9 :
                        (code == 5) ? 7 :
                                (code == 7) ? 6 :
                                        (code == 6) ? 8 : 5;
        // 记录上传失败的错误
        QualityManager.getInstance().recordUploadFailure(errorType, moduleId);
    }

    // 更新配置时间
    public static void updateConfigTimes(TraceManager traceManager, JSONObject json, String moduleId) {
        traceManager.getClass();
        // A response without a data object changes nothing.
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            long cfgUpTime = dataJson.optLong("cfgUpTime", 0);
            long pTime = dataJson.optLong("ptime", 0);
            long cTime = dataJson.optLong("ctime", 0);
            // 检查是否需要更新 pTime
            if (pTime > 0) {
                // A stored pull time is replaced only when it is non-zero and differs from the
                // response. For example, a stored 0 stays 0 even if the response sends 500, and a
                // response value of 0 or less is ignored. Config time below follows the same rule.
                long existingPTime = ConfigManager.getInstance().getPullTime(moduleId);
                if (existingPTime != 0 && existingPTime != pTime) {
                    ConfigManager.getInstance().setPullTime(moduleId, pTime);
                }
            }
            // 检查是否需要更新 cTime
            if (cTime > 0) {
                long existingCTime = ConfigManager.getInstance().getConfigTime(moduleId);
                if (existingCTime != 0 && existingCTime != cTime) {
                    ConfigManager.getInstance().setConfigTime(moduleId, cTime);
                }
            }
            // 检查是否需要调度请求
            if (cfgUpTime > ConfigManager.getInstance().getRefreshTime(moduleId)) {
                // Reached when the server's cfgUpTime is newer than the module's refresh time. A
                // fresh config request is scheduled only if ModuleIdManager has info for the
                // module.
                ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(moduleId);
                if (moduleInfo != null) {
                    ConfigManager.getInstance().scheduleRequest(moduleInfo, false);
                }
            }
        }
    }

    // 重置上传状态
    public static void resetReporting(String moduleId) {
        // Called when a pass ends early, when it sends nothing, or when a batch fails. It deletes
        // the module's rows through deleteByModule, decrements the in-flight count, and clears the
        // reporting flag once the count is zero.
        TraceDao.getInstance().deleteByModule(moduleId);
        HashMap uploadCount = uploadCounters;
        CounterUtils.decrement(moduleId, uploadCount);
        if (CounterUtils.getCount(moduleId, uploadCount) == 0) {
            reportingFlags.put(moduleId, Boolean.FALSE);
        }
    }

    @Override
    public void onNetworkChanged(Bundle bundle) {
        int networkType = bundle.getInt("network_type");
        // Only network type 1 resets pendingUploads, so afterwards every module's next non-pending
        // upload call runs again.
        if (networkType == 1) {
            synchronized (pendingUploads) {
                pendingUploads.clear();
            }
        }
    }

    // 从数据库上传指定模块的跟踪事件
    public void uploadTraceFromDb(String moduleId, boolean includePendingUpload) {
        String tag = TAG;
        LogUtil.d(tag, "uploadTraceFromDb: " + moduleId);
        // 检查是否需要从待上传列表中移除
        if (!includePendingUpload && ((Boolean) MapUtils.getOrDefault(pendingUploads, moduleId, Boolean.FALSE)).booleanValue()) {
            pendingUploads.put(moduleId, Boolean.FALSE);
            return;
        }
        ModuleConfig moduleConfig;
        Boolean trueFlag;
        // The reporting check and the set to TRUE happen under lock, so two passes for one module
        // cannot both proceed. Every early return inside the lock leaves the flag untouched.
        synchronized (lock) {
            // 检查是否已经在上报
            if (((Boolean) MapUtils.getOrDefault(reportingFlags, moduleId, Boolean.FALSE)).booleanValue()) {
                LogUtil.i(tag, moduleId + " isReporting!");
                return;
            }
            // 检查是否可以上报
            if (!ConfigUtils.canReport(moduleId)) {
                return;
            }
            // 获取配置信息
            ConfigManager configManager = ConfigManager.getInstance();
            moduleConfig = configManager.getModuleConfig(moduleId);
            if (moduleConfig == null) {
                LogUtil.i(tag, "report trace delay, config is null!");
                return;
            }
            // 设置正在上报标志
            trueFlag = Boolean.TRUE;
            reportingFlags.put(moduleId, trueFlag);
        }
        // 从数据库查询数据
        List moduleList = TraceDao.getInstance().queryByModule(moduleId);
        if (moduleList == null || moduleList.size() <= 0) {
            LogUtil.i(tag, "get trace db list is empty!");
            // With no stored rows, a non-pending call turns an existing pending entry to TRUE, so
            // the next non-pending call is skipped. A module without an entry is left without one.
            if (!includePendingUpload) {
                synchronized (pendingUploads) {
                    if (pendingUploads.get(moduleId) != null) {
                        pendingUploads.put(moduleId, trueFlag);
                    }
                }
            }
            resetReporting(moduleId);
            return;
        }
        // 初始化临时列表
        ArrayList batchEntities = new ArrayList();
        ArrayList validEntities = new ArrayList();
        // 遍历模块中的事件
        for (int i = 0; i < moduleList.size(); i++) {
            // A row is skipped if its event config is missing or has posting off. A row that fails
            // isEventAllowed is also skipped and counted as upload failure type 2.
            DbEntity dbEntity = (TraceDbEntity) moduleList.get(i);
            String eventId = dbEntity.getEventId();
            ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(eventId);
            if (eventConfig == null || !eventConfig.isPostSwitchOn()) {
                LogUtil.w(tag, "event config is null or no enabled, eventId: " + eventId);
            } else if (!ConfigUtils.isEventAllowed(context, moduleId, eventId)) {
                QualityManager.getInstance().recordUploadFailure(2, moduleId);
            } else {
                validEntities.add(dbEntity);
            }
        }
        // 记录上传信息
        LogUtil.d(tag, "trace db list size: " + moduleList.size() + " trace tmp list size: " + validEntities.size());
        // Nothing is eligible, so release the flag and stop.
        if (validEntities.size() == 0) {
            resetReporting(moduleId);
            return;
        }
        // Non-pending calls wait until stored rows reach a tenth of the trigger size. This counts
        // all rows, not just eligible ones. For example, trigger size 100 gives (int)10.0 = 10, so
        // 9 rows stop here; trigger size 5 gives 0, which never stops.
        if (!includePendingUpload && moduleList.size() < (int)(moduleConfig.getModule().getTriggerUpSize() * 0.1)) {
            LogUtil.i(tag, "get db list size smaller than 0.1 of trigger size!");
            resetReporting(moduleId);
            return;
        }
        // Batch state: the version of the open batch, whether any batch was sent, the batch's
        // summed size, and the two check flags passed to TraceRequest.
        VersionInfo currentVersionInfo = null;
        int uploadCount = 0;
        int currentSize = 0;
        boolean versionChanged = false;
        boolean privilegeCheckNeeded = false;
        boolean realCheckEnabled = false;
        for (int k = 0; k < validEntities.size(); k++) {
            VersionInfo entityVersionInfo = null;
            // Checked before each row, revisited rows included. Power saving, screen off or a
            // failed checkEip aborts the pass, while batches already sent stay in flight.
            if (ModuleStateRecorder.getInstance().isPowerSavingRunning() ||
                    !ModuleStateRecorder.getInstance().isScreenOn() ||
                    !ModuleStateRecorder.getInstance().checkEip()) {
                LogUtil.i(tag, "trace report break by power saving");
                resetReporting(moduleId);
                return;
            }
            TraceDbEntity currentEntity = (TraceDbEntity) validEntities.get(k);
            // 解析版本信息
            try {
                // Missing or unparseable version info leaves entityVersionInfo null, and such a
                // row joins whatever batch is open.
                String json = currentEntity.getVersionInfo();
                if (json != null) {
                    entityVersionInfo = JsonUtil.json2versionInfo(json);
                }
            } catch (Exception e) {
                LogUtil.e(tag, "parse version info error " + e);
            }
            // 更新当前版本信息
            if (currentVersionInfo == null) {
                // A batch without a version adopts the first non-null version it meets.
                currentVersionInfo = entityVersionInfo;
            }
            // 检查版本信息是否一致
            if (entityVersionInfo == null || entityVersionInfo.equals(currentVersionInfo)) {
                // Rows whose earlier setup found no event config are set up now, so they carry a
                // sid, a trace id and a size.
                if (!currentEntity.isSetup()) {
                    session.setupEntity(currentEntity);
                }
                batchEntities.add(currentEntity);
                // 检查是否需要特权检查
                if (!privilegeCheckNeeded) {
                    ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(currentEntity.getEventId());
                    if (eventConfig != null) {
                        // privilegeCheckNeeded becomes true once any row's event security passes
                        // isVersionNotOlder against the module security. It then stays true until
                        // the batch is sent.
                        privilegeCheckNeeded = CommonUtils.isVersionNotOlder(moduleConfig.getModule().getSecurity(), eventConfig.getSecurity());
                    }
                }
                // 检查是否需要真实检查
                if (!realCheckEnabled) {
                    ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(currentEntity.getEventId());
                    if (eventConfig != null) {
                        // realCheckEnabled likewise latches true once any row's event has its
                        // check flag off.
                        realCheckEnabled = !eventConfig.isCheckFlag();
                    }
                }
                // 计算当前数据大小，如果数据库中没有则即时计算
                long size = currentEntity.getSize();
                if (size == 0) {
                    String json = JsonUtil.traceDbEntity2json(currentEntity);
                    size = (TextUtils.isEmpty(json)) ? 0 : json.length();
                }
                currentSize += size;
            } else {
                // Worked case for versions A, A, B. Rows 0 and 1 form a batch. At row 2 the
                // mismatch sets versionChanged, and k-- makes row 2 be read again. By then the A
                // batch has been sent with currentVersionInfo set to B, so row 2 starts the B
                // batch, which is sent after the loop.
                versionChanged = true;
                // The row is handled again in the next pass, after the current batch is sent.
                k--;
            }
            // 达到上传限制时进行上传
            if (ConfigUtils.isOverSizeLimit(currentSize) || versionChanged) {
                // A batch is flushed when its summed size passes isOverSizeLimit or when the
                // version changed. If it has no version at all, it uses the module's current
                // version from CommonParamsUtils.
                if (currentVersionInfo == null) {
                    currentVersionInfo = CommonParamsUtils.getVersionInfo(moduleId);
                }
                // The batch is copied because batchEntities is cleared and reused. The callback
                // deletes exactly the copied rows on success.
                ArrayList entitiesToUpload = new ArrayList(batchEntities);
                LogUtil.i(tag, "upload filled data count = :" + batchEntities.size());
                String targetId = moduleId;
                String uploadUrl = moduleConfig.getModule().getTraceDelayUrl();
                VersionInfo versionInfoForUpload = new VersionInfo(currentVersionInfo);
                // Each sent batch raises the module's in-flight count. TraceUploadCallback or
                // resetReporting lowers it, and the reporting flag clears only at zero.
                CounterUtils.increment(uploadCounters, targetId);
                LogUtil.d(tag, "reportTraceDataList");
                TraceRequest.reportDataList(versionInfoForUpload, new TraceUploadCallback(targetId, entitiesToUpload, this), uploadUrl, targetId, entitiesToUpload, privilegeCheckNeeded, realCheckEnabled);
                batchEntities.clear();
                // The next batch takes the version of the row just processed. After a size flush
                // that row is in the sent batch; after a version flush it is the row about to be
                // revisited.
                currentVersionInfo = entityVersionInfo;
                uploadCount = 1;
                privilegeCheckNeeded = false;
                realCheckEnabled = false;
                currentSize = 0;
                versionChanged = false;
            }
        }
        // Rows left after the loop are sent as a final batch in the same way.
        if (batchEntities.size() > 0) {
            if (currentVersionInfo == null) {
                currentVersionInfo = CommonParamsUtils.getVersionInfo(moduleId);
            }
            ArrayList remainingEntities = new ArrayList(batchEntities);
            LogUtil.i(tag, "upload append data count: " + batchEntities.size());
            String targetId = moduleId;
            String uploadUrl = moduleConfig.getModule().getTraceDelayUrl();
            VersionInfo versionInfoForUpload = new VersionInfo(currentVersionInfo);
            CounterUtils.increment(uploadCounters, targetId);
            LogUtil.d(tag, "reportTraceDataList");
            TraceRequest.reportDataList(versionInfoForUpload, new TraceUploadCallback(targetId, remainingEntities, this), uploadUrl, targetId, remainingEntities, privilegeCheckNeeded, realCheckEnabled);
            batchEntities.clear();
            uploadCount = 1;
        }
        validEntities.clear();
        // uploadCount is 1 once any batch was sent. If it is still 0, no callback will release the
        // flag, so it is released here.
        if (uploadCount == 0) {
            resetReporting(moduleId);
        }
    }

    // 将跟踪事件保存到存储
    public void saveTraceEntity(TraceDbEntity traceEntity) {
        String moduleId = traceEntity.getModuleId();
        // 检查是否有足够的存储空间
        if (!ConfigManager.getInstance().isMemoryAvailable()) {
            LogUtil.e(TAG, "sdcard no enough space");
            PCConnUtil.eventReport(traceEntity.getRid(), 3, "no left space");
            QualityManager.getInstance().recordDiscardReason(1, moduleId, traceEntity.getEventId());
            return;
        }
        // 设置实体配置
        session.setupEntity(traceEntity);
        LogUtil.i(TAG, "entity data size:" + traceEntity.getSize());
        // 检查实体是否超过大小限制
        if (traceEntity.getSize() > 20480L) {
            // Entities whose JSON size exceeds 20480 are discarded with reason 2 instead of being
            // stored.
            String tag = TAG;
            LogUtil.e(tag, "params length limit 20k bytes, event is oversize " + traceEntity.getEventId());
            PCConnUtil.eventReport(traceEntity.getRid(), 3, "params length limit 20k bytes, event is oversize");
            QualityManager.getInstance().recordDiscardReason(2, moduleId, traceEntity.getEventId());
            return;
        }
        // 将实体插入数据库
        TraceDao.getInstance().insert(traceEntity);
    }

    // 立即报告跟踪事件
    public void reportImmediately(final TraceDbEntity traceEntity) {
        // Setup runs first because the size check below uses the size it computes.
        session.setupEntity(traceEntity);
        final String moduleId = traceEntity.getModuleId();
        // 检查实体是否超过大小限制
        if (traceEntity.getSize() > 20480L) {
            String tag = TAG;
            LogUtil.e(tag, "params length limit 20k bytes, event is oversize " + traceEntity.getEventId());
            PCConnUtil.eventReport(traceEntity.getRid(), 4, "params length limit 20k bytes, event is oversize");
            QualityManager.getInstance().recordDiscardReason(2, moduleId, traceEntity.getEventId());
            return;
        }
        // 获取模块配置信息
        String tag = TAG;
        ConfigManager configManager = ConfigManager.getInstance();
        final ModuleConfig moduleConfig = configManager.getModuleConfig(moduleId);
        // 检查上报是否允许
        if (!ConfigUtils.isReportAllowed(moduleConfig)) {
            // With reporting off, the event falls back to delayed storage through saveTraceEntity,
            // which adds the storage-space check.
            LogUtil.d(tag, "module report switch close! immediate -> delay " + traceEntity.getEventId());
            getInstance().saveTraceEntity(traceEntity);
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "report switch close");
            return;
        }
        // 检查事件是否允许上报
        if (!ConfigUtils.isEventAllowed(context, moduleId, traceEntity.getEventId())) {
            // Events not allowed on the current network go straight to TraceDao, bypassing
            // saveTraceEntity's checks, and count as upload failure type 2.
            TraceDao.getInstance().insert(traceEntity);
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "net no match");
            QualityManager.getInstance().recordUploadFailure(2, moduleId);
            return;
        }
        // 创建事件列表进行上传
        final ArrayList entities = new ArrayList(1);
        entities.add(traceEntity);
        // 检查模块配置是否为空
        if (moduleConfig == null) {
            // A null module config stores the row for a later delayed pass.
            LogUtil.e(tag, "trace imme event -> delay. config is null");
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "config is null");
            TraceDao.getInstance().insert(traceEntity);
            return;
        }
        // Immediate upload needs the screen on and checkEip passing. Otherwise the row is stored
        // for delayed upload.
        if (ModuleStateRecorder.getInstance().isScreenOn() && ModuleStateRecorder.getInstance().checkEip()) {
            // 获取事件配置信息
            ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(moduleId, traceEntity.getEventId());
            // These are the same check flags as the batch path, but taken from this single event's
            // config. A missing config makes both false.
            boolean isSecurityReportNeeded = eventConfig != null && CommonUtils.isVersionNotOlder(moduleConfig.getModule().getSecurity(), eventConfig.getSecurity());
            boolean isRealCheckNeeded = eventConfig != null && !eventConfig.isCheckFlag();
            // Uses the immediate url rather than the delayed url used by uploadTraceFromDb.
            String uploadUrl = moduleConfig.getModule().getTraceImdUrl();
            // 上传跟踪事件列表
            TraceRequest.reportDataList(CommonParamsUtils.getVersionInfo(moduleId), new Listener() {

                @Override
                public void onEvent(int errorCode, String errorMessage) {
                    // On failure the row is stored, so a later uploadTraceFromDb pass can resend
                    // it. The error code is mapped through reportErrorCode.
                    String tag = TAG;
                    LogUtil.i(tag, "immediate trace event upload fail " + traceEntity.getEventId() + ", " + errorMessage);
                    PCConnUtil.eventReport(traceEntity.getRid(), 1, "upload fail");
                    TraceDao.getInstance().insert(traceEntity);
                    reportErrorCode(TraceManager.this, moduleId, errorCode);
                }

                @Override
                public void onItem(Object response) {
                    // The row was never inserted, so success needs no delete. It records the
                    // success, schedules a report and applies the server's config times.
                    JSONObject responseJson = (JSONObject)response;
                    LogUtil.i(TAG, "immediate trace event upload success");
                    String[] eventIds = new String[]{traceEntity.getEventId()};
                    PCConnUtil.eventReport(traceEntity.getRid(), 2, null);
                    QualityManager.getInstance().recordUploadSuccess(moduleId, entities.size(), eventIds);
                    ModuleStateRecorder.getInstance().scheduleReport(moduleId);
                    updateConfigTimes(TraceManager.this, responseJson, moduleId);
                }
            }, uploadUrl, moduleId, entities, isSecurityReportNeeded, isRealCheckNeeded);
        } else {
            LogUtil.i(tag, "trace imm break by screen off or eip");
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "screen off");
            TraceDao.getInstance().insert(traceEntity);
        }
    }

}
