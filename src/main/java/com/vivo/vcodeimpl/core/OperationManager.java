/*
 * Buffers single and trace events in memory and writes them to storage in batches on IoThreadPool.
 * A flush happens when a list reaches batchSize, or when a delayed FLUSH_TYPE_ALL message fires
 * delaySeconds after the last add, since each add restarts that timer. Before buffering, operation
 * events are counted for quality stats and the operation-type marker is stripped from their
 * params. Each flush copies and clears its list under that list's lock, then either bulk inserts
 * the copy or discards it when storage space is short.
 */
package com.vivo.vcodeimpl.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.db.trace.TraceDao;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.desen.DesenManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import event.QualityManager;
import report.single.SingleUploader;
import model.EventRecord;
import storage.SingleEventDao;
import app.trace.TraceManager;
import app.common.CommonUtils;
import app.common.ParamsUtils;

public class OperationManager {
    /**
     * Seconds: 10 in test mode and 60 otherwise. It serves as delaySeconds until setBatchConfig
     * changes it.
     */
    private static final int defaultDelay = TestUtil.isTestMode() ? 10 : 60;
    private static final String tag = RuleUtil.genTag("OperationManager");
    // handler的分类。
    private static final int FLUSH_TYPE_SINGLE = 1; // 刷新单条事件
    private static final int FLUSH_TYPE_TRACE = 2; // 刷新trace事件
    private static final int FLUSH_TYPE_ALL = 3; // 延时到达，单条和trace事件都刷新

    public static String getTag() {
        return tag;
    }

    // 需要在锁中操作。
    private final static List<EventRecord> singleEvents = new ArrayList<>();
    private final static List<TraceDbEntity> traceEvents = new ArrayList<>();
    /**
     * The size threshold that every add compares against; setBatchConfig can replace it at
     * runtime.
     */
    private static int batchSize = 100;
    private static int delaySeconds = defaultDelay;

    public static OperationManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private OperationManager() {
        // Each message's what value is taken as a flush type, so the delayed FLUSH_TYPE_ALL (3)
        // message flushes both lists.
        MessageHub.getInstance().registerHandler("OperationManager", 1, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // Goes through flushByType, so the handler thread only queues the work and the
                    // storage writes run on IoThreadPool.
                    runFlushByType(OperationManager.this, msg.what);
                }
                return true;
            }
        });
    }

    public static class InstanceHolder {
        private static final OperationManager INSTANCE = new OperationManager();

        public static OperationManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * delay is in seconds (resetDelayTimer multiplies it by 1000) and limit is the list size that
     * triggers an immediate flush. Note that delay comes first.
     */
    public void setBatchConfig(int delay, int limit) {
        batchSize = limit;
        delaySeconds = delay;
    }

    /**
     * True only when vcode_operation_type is exactly "1". A null or empty map, or a missing or
     * empty value, gives false.
     */
    public boolean isOperationEvent(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return false;
        }
        String tmp = params.get("vcode_operation_type");
        if (TextUtils.isEmpty(tmp)) {
            return false;
        }
        return "1".equals(tmp);
    }

    /**
     * Accepts both "1" and "2", so every operation event is also a batch event.
     */
    public boolean isBatchEvent(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return false;
        }
        String tmp = params.get("vcode_operation_type");
        if (TextUtils.isEmpty(tmp)) {
            return false;
        }
        boolean result = "2".equals(tmp)
                || "1".equals(tmp);
        if (result && TestUtil.isInnerTestMode()) {
            LogUtil.d(tag, " event is batch");
        }
        return result;
    }

    public void onDataEvent(DataEvent event) {
        if (TextUtils.isEmpty(event.getModuleId())) {
            return;
        }
        QualityManager.getInstance().recordFsCum(event.getModuleId());
    }

    public void addSingleEvent(SingleEvent event) {
        String moduleId = event.getModuleId();
        if (TextUtils.isEmpty(moduleId)) {
            return;
        }
        // The module id was already checked above, so here an event with an empty event id is
        // reported with code 3 and dropped before it is counted.
        if (TextUtils.isEmpty(event.getEventId()) || TextUtils.isEmpty(event.getModuleId())) {
            LogUtil.e(tag, "db entity invalid!!!");
            PCConnUtil.eventReport(event.getRid(), 3, "db entity invalid!!!");
            return;
        }
        // Operation events add to the cumulative counter, and also to today's counter when their
        // start time falls on the current date.
        if (isOperationEvent(event.getParams())) {
            QualityManager.getInstance().recordFsCum(moduleId);
            if (isToday(event.getStartTime())) {
                QualityManager.getInstance().recordFileSystemTd(moduleId);
            }
        }
        // The marker is stripped before desensitization and record creation, so it never reaches
        // the stored record.
        removeOperationType(event.getParams());
        DesenManager.getInstance().deSensitization(event);
        EventRecord record = SingleUploader.createRecord(event);
        // Runs before the record is queued, so a flush on another thread only sees it finished.
        ParamsUtils.handleTimeExc(event.getParams(), record);
        synchronized (singleEvents) {
            singleEvents.add(record);
        }
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(tag, "addSingle :" + event + " --- " + singleEvents.size());
        }
        // With the default batchSize of 100, the 100th buffered record starts a single-only flush
        // and skips the timer reset, so buffered trace events keep waiting for the timer or for
        // their own threshold.
        if (singleEvents.size() >= batchSize) {
            flushByType(FLUSH_TYPE_SINGLE);
            return;
        }
        resetDelayTimer();
    }

    public void addTraceEvent(TraceEvent event) {
        String moduleId = event.getModuleId();
        if (TextUtils.isEmpty(moduleId)) {
            return;
        }
        if (isOperationEvent(event.getParams())) {
            QualityManager.getInstance().recordFsCum(moduleId);
            if (isToday(event.getStartTime())) {
                QualityManager.getInstance().recordFileSystemTd(moduleId);
            }
        }
        removeOperationType(event.getParams());
        TraceManager traceManager = TraceManager.getInstance();
        TraceDbEntity entity = ModuleStateRecorder.buildTraceEntity(event);
        traceManager.session.setupEntity(entity);
        // 20480 bytes is the 20 KB limit. An oversized event is reported, counted as discarded
        // with reason 2, and not queued.
        if (entity.getSize() > 20480L) {
            LogUtil.e(TraceManager.TAG, "params length limit 20k bytes, event is oversize "
                    + entity.getEventId());
            PCConnUtil.eventReport(event.getRid(), 3, "params length limit 20k bytes, event is oversize");
            QualityManager.getInstance().recordDiscardEvent(event.getModuleId(), 2);
            entity = null;
        } else if (TextUtils.isEmpty(event.getEventId()) || TextUtils.isEmpty(event.getModuleId())) {
            LogUtil.e(TraceManager.TAG, "db entity invalid!!!");
            PCConnUtil.eventReport(event.getRid(), 3, "db entity invalid!!!");
            entity = null;
        }
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(tag, "addTrace :" + event + " --- " + traceEvents.size());
        }
        synchronized (traceEvents) {
            // 丢弃的事件不进入批量列表
            if (entity != null) {
                traceEvents.add(entity);
            }
        }
        ParamsUtils.handleTimeExc(event.getParams(), entity);
        // The same threshold rule as for single events, but it flushes only the trace list.
        if (traceEvents.size() >= batchSize) {
            flushByType(FLUSH_TYPE_TRACE);
            return;
        }
        resetDelayTimer();
    }

    /**
     * Removing the pending FLUSH_TYPE_ALL before reposting means only one timer is ever pending.
     * It fires delaySeconds after the latest add, e.g. 60,000 ms with the default, so steady adds
     * below batchSize keep pushing it back.
     */
    private void resetDelayTimer() {
        // reset delay timer
        MessageHub.getInstance().removeMessages("OperationManager", FLUSH_TYPE_ALL, null);
        MessageHub.getInstance().sendMessageDelayed("OperationManager", FLUSH_TYPE_ALL, delaySeconds * 1000L);
    }

    private void removeOperationType(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            params.remove("vcode_operation_type");
        }
    }

    /**
     * Compares the yyyy-MM-dd strings of now and of the event time in the default time zone. A
     * time of zero or below counts as not today. The formatter is created on each call.
     */
    private boolean isToday(long eventTime) {
        if (eventTime <= 0) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            Date eventDate = new Date(eventTime);
            String today = format.format(date);
            String eday = format.format(eventDate);
            return today.equals(eday);
        } catch (Exception e) {
            LogUtil.e(tag, "today is error ", e);
            return false;
        }
    }

    private void flushByType(final int type) {
        // The flush runs on IoThreadPool. If that pool discards the task, the records stay in
        // their lists until a later flush.
        IoThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case FLUSH_TYPE_SINGLE:
                        runSingleFlush(OperationManager.this);
                        break;
                    // FLUSH_TYPE_ALL deliberately falls through, so the single list is flushed
                    // first and the trace list second.
                    case FLUSH_TYPE_ALL:
                        LogUtil.d(getTag(), "DelayRunnable batch running");
                        runSingleFlush(OperationManager.this);
                        // fall through
                    case FLUSH_TYPE_TRACE:
                        runTraceFlush(OperationManager.this);
                        break;
                    default:
                        break;
                }
            }
        });

        // This runs on the calling thread right after the flush is queued, so it is not ordered
        // after the storage writes.
        if (!SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
            List<String> fModuleIds = ModuleIdManager.getFModuleIds();
            if (!CommonUtils.isCollectionEmpty(fModuleIds)) {
                for (String moduleId : fModuleIds) {
                    ModuleStateRecorder.getInstance().scheduleReport(moduleId);
                }
            }
        }
    }

    private static void runFlushByType(OperationManager manager, int type) {
        manager.flushByType(type);
    }

    private static void runTraceFlush(OperationManager manager) {
        manager.flushTraceEvents();
    }

    private void flushTraceEvents() {
        List<TraceDbEntity> records = null;
        // Copying and clearing under the lock hands each record to exactly one flush and keeps
        // adders from blocking during the database write.
        synchronized (traceEvents) {
            if (traceEvents.size() == 0) {
                return;
            }
            records = new ArrayList<>(traceEvents);
            traceEvents.clear();
        }
        if (CommonUtils.isCollectionEmpty(records)) {
            LogUtil.i(tag, "trace entities is empty ");
            return;
        }
        // When space is short, the whole batch is dropped and not requeued. Each record is
        // reported and counted as discarded with reason 1.
        if (!ConfigManager.getInstance().isMemoryAvailable()) {
            LogUtil.e(tag, "sdcard no enough space");
            if (!CommonUtils.isCollectionEmpty(records)) {
                for (TraceDbEntity entity : records) {
                    PCConnUtil.eventReport(entity.getRid(), 3, "no left space");
                    QualityManager.getInstance().recordDiscardEvent(entity.getModuleId(), 1);
                }
            }
            return;
        }
        LogUtil.i(tag, "bulkStorageTrace count is " + records.size());
        // 这里会把trace信息插入trace事件数据库。
        if (!CommonUtils.isCollectionEmpty(records)) {
            TraceDao.getInstance().insertAll(records);
        }
    }

    private static void runSingleFlush(OperationManager manager) {
        manager.flushSingleEvents();
    }

    private void flushSingleEvents() {
        List<EventRecord> records = null;
        // Same copy-and-clear step as flushTraceEvents, applied to the single event list.
        synchronized (singleEvents) {
            if (singleEvents.size() == 0) {
                return;
            }
            records = new ArrayList<>(singleEvents);
            singleEvents.clear();
        }
        if (CommonUtils.isCollectionEmpty(records)) {
            LogUtil.i(tag, "singleEvents is empty ");
            return;
        }
        // Same low-space rule as for traces: every record in the batch is reported and counted as
        // discarded with reason 1.
        if (!ConfigManager.getInstance().isMemoryAvailable()) {
            LogUtil.e(tag, "sdcard no enough space");
            if (!CommonUtils.isCollectionEmpty(records)) {
                for (EventRecord entity : records) {
                    PCConnUtil.eventReport(entity.getRid(), 3, "no left space");
                    QualityManager.getInstance().recordDiscardEvent(entity.getModuleId(), 1);
                }
            }
            return;
        }
        LogUtil.i(tag, "bulkStorageSingle  count is " + records.size());
        if (!CommonUtils.isCollectionEmpty(records)) {
            SingleEventDao.InstanceHolder.INSTANCE.insertAll(records);
        }
    }
}
