/*
 * Stores single event records in per-module WCDB tables, keeps each table within its configured
 * size, and decides after each insert whether to start an upload. Inserted rows flow into
 * onInserted or onBatchInserted, which report insert status and then check the device state. If
 * the network is unavailable, tracking is disabled, power saving is on, the screen is off or
 * checkEip fails, they only prune through maybeDeleteExpireData; otherwise uploadIfFull asks
 * SingleEventManager to upload. queryEntities reads back the rows that upload may send, and the
 * inherited lock, tableCounts and delayCounts are shared between pruning and counting.
 */
package com.vivo.vcodeimpl.db.wcdb.single;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.db.interf.DbAccess;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDao;

import app.common.CommonUtils;
import event.QualityManager;
import model.EventRecord;
import report.single.SingleEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The class-level singleton from getInstance is the intended instance; the type parameters tie it
 * to EventRecord rows and the WCDBSingleDbHelper table layout.
 */
public class WCDBSingleDao extends BaseDao<EventRecord, WCDBSingleDbHelper> implements DbAccess<EventRecord> {

    @Override
    public String getLogTag() {
        return RuleUtil.genTag("WCDBSingleDao");
    }

    @Override
    public WCDBSingleDbHelper createDbHelper() {
        return new WCDBSingleDbHelper();
    }

    @Override
    public int insertRow(SQLiteDatabase db, String tableName, EventRecord data) {
        ContentValues values = new ContentValues();
        values.put("event_id", data.getEventId());
        values.put("event_time", data.getEventTime());
        values.put("st", data.getStartTime());
        values.put("size", data.getSize());
        values.put("no", data.getNo());
        values.put("ms", data.getMs());
        values.put("event_json", data.getEventJson());
        values.put("net_limit", data.getNetLimit());
        values.put("rid", data.getRid());
        values.put("deleted", 0);
        values.put("versionInfo", data.getVersionInfo());
        values.put("delay_time", data.getDelayTime());
        values.put("te", data.getTimeExc());
        int ret = (int) db.insert(tableName, null, values);
        values.clear();
        return ret;
    }

    @Override
    public int updateRow(SQLiteDatabase db, String tableName, EventRecord data) {
        LogUtil.w(logTag, "update not impl!!");
        return 0;
    }

    @Override
    public void onDeleteCount(String moduleId, int delCount) {

    }

    @Override
    public void onRowsDeleted(int deleteCount) {

    }

    @Override
    public void deleteByModule(String moduleId) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(logTag, "onUploadSingleFail get db null!");
                return;
            }
            maybeDeleteExpireData(db, moduleId);
        } catch (Exception e) {
            LogUtil.e(logTag, "onUploadSingleFail get db error! " + e.getMessage());
        }
    }

    @Override
    public void clear(String tableName) {
        super.onDeleteBatchComplete(tableName);
    }

    @Override
    public void onUploadCheck(String moduleId, boolean hasDelay) {
        SingleEventManager.getInstance().reportFromDb(moduleId, hasDelay);
    }

    @Override
    public void onBatchInserted(SQLiteDatabase db, String tableName, int result, List<EventRecord> eventList) {
        if (result <= 0 || CommonUtils.isCollectionEmpty(eventList)) {
            LogUtil.e(logTag, "insert single error!!!");
            reportFailures(eventList, 4, "insert error");
            QualityManager.getInstance().recordDiscard(tableName, 3, eventList.size(), null);
            return;
        }

        reportFailures(eventList, 1, null);

        if (!NetworkUtils.isAvailable() || !ConfigUtils.isTrackerEnabled2()
                || ModuleStateRecorder.getInstance().isPowerSavingRunning()
                || !ModuleStateRecorder.getInstance().isScreenOn()
                || !ModuleStateRecorder.getInstance().checkEip()) {
            maybeDeleteExpireData(db, tableName);
            return;
        }
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(tableName);
        if (config == null) {
            return;
        }

        // If every inserted event has a random delay, the batch path only prunes here and does not
        // call uploadIfFull.
        if (!hasUploadableEvent(config, eventList)) {
            maybeDeleteExpireData(db, tableName);
            return;
        }

        uploadIfFull(tableName);


    }

    @Override
    public void onInserted(SQLiteDatabase db, EventRecord data, int result) {
        if (result <= 0) {
            LogUtil.e(logTag, "insert single error!!!");
            PCConnUtil.eventReport(data.getRid(), 4, "db error");
            QualityManager.getInstance().recordDiscardReason(3, data.getModuleId(), data.getEventId());
            return;
        }

        PCConnUtil.eventReport(data.getRid(), 1, null);

        if (!NetworkUtils.isAvailable() || !ConfigUtils.isTrackerEnabled2()
                || ModuleStateRecorder.getInstance().isPowerSavingRunning()
                || !ModuleStateRecorder.getInstance().isScreenOn()
                || !ModuleStateRecorder.getInstance().checkEip()) {
            maybeDeleteExpireData(db, data.getModuleId());
            return;
        }
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(data.getModuleId());
        if (config == null) {
            return;
        }

        ModuleConfig.EventConfig eventConfig = config.getEventConfig(data.getEventId());
        if (eventConfig == null) {
            return;
        }

        // A record with a positive random delay is left for a later upload path, and this insert
        // does not trigger one.
        if (eventConfig.getRandomDelay() > 0) {
            // 有随机延时，不需要上报
            return;
        }
        uploadIfFull(data.getModuleId());

    }

    /**
     * Only rows without a delay count toward the trigger. For example, with 30 rows, 5 of them
     * delayed and a trigger size of 20, validCount is 25, so the upload starts.
     */
    public void uploadIfFull(String tableName) {
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(tableName);
        if (config == null) {
            LogUtil.e(logTag, "may upload single data error, config is null");
            return;
        }

        int validCount = count(tableName) - getDelayCount(tableName);
        if (validCount < config.getModule().getTriggerUpSize()) {
            // 本地非延时事件数量达不到阈值，先存着不上传
            return;
        }

        // 本地上报数量达到阈值，可以进行上报
        LogUtil.d(logTag, "trigger upload data");
        SingleEventManager.getInstance().reportFromDb(tableName, false);
    }

    /**
     * Runs in two stages under the shared lock. First, rows older than 15 days are deleted unless
     * te is 1. Second, if the table is still at or over maxSize, the oldest rows by _id are
     * deleted. Returns early when the count is below maxSize.
     */
    private void maybeDeleteExpireData(SQLiteDatabase db, String tableName) {

        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(tableName);
        if (config == null) {
            LogUtil.e(logTag, "may delete single data error, config is null");
            return;
        }
        Cursor delCursor = null;
        try {
            String[] discardIds = null;
            // The count, the deletes and the cache updates happen together under the lock, so
            // tableCounts and delayCounts match what was just removed.
            synchronized (lock) {
                int curCount = count(tableName);
                if (curCount < config.getModule().getMaxSize()) {
                    // no need delete
                    return;
                }
                LogUtil.d(logTag, "delete expireData!!!");
                // the module's events live in the table named by the helper
                String dbTableName = dbHelper.getTableName(tableName);
                // The retention window is 15 days, which is 1,296,000,000 ms. Rows with te equal
                // to 1 are never removed by age, only by the size stage.
                long maxKeepTime = 15 * 24 * 60 * 60 * 1000L;
                String maxTime = String.valueOf(System.currentTimeMillis() - maxKeepTime);

                // The event ids are read with the same where clause before the delete, because the
                // discard record needs the ids of the rows that the delete removes.
                delCursor = db.query(dbTableName, new String[]{"event_id"}, "event_time <= ? and te <> 1", new String[]{maxTime}, null, null, null);
                String[] expiredIds = extractEventIds(delCursor);
                int delCount = db.delete(dbTableName, "event_time <= ? and te <> 1", new String[]{maxTime});
                if (delCount > 0) {
                    discardIds = expiredIds;
                    curCount -= delCount;
                    LogUtil.d(logTag, "delCount = " + delCount + ", curCount = " + curCount);
                }
                if (curCount >= config.getModule().getMaxSize()) {
                    LogUtil.i(logTag, "table " + tableName + " is full! delete more!!!");
                    // Deletes enough rows to get back under maxSize, plus a margin of 10% of
                    // maxSize capped at 100. For example, with curCount 520 and maxSize 500 the
                    // limit is 20 + min(50, 100) = 70; with maxSize 2000 the margin is 100.
                    String whereClause = "_id in (select _id from " + dbTableName + " order by _id limit " + (curCount - config.getModule().getMaxSize() + Math.min((int) (0.1f * config.getModule().getMaxSize()), 100)) + ")";
                    // The first cursor is closed before it is reassigned; the finally block closes
                    // only the second one.
                    IoUtil.closeQuietly(delCursor);
                    delCursor = db.query(dbTableName, new String[]{"event_id"}, whereClause, null, null, null, null);
                    String[] moreIds = extractEventIds(delCursor);
                    delCount = db.delete(dbTableName, whereClause, null);
                    if (delCount > 0) {
                        discardIds = CommonUtils.concatArrays(discardIds, moreIds);
                        curCount -= delCount;
                        LogUtil.d(logTag, "delCount = " + delCount + ", curCount = " + curCount);
                    }
                }
                tableCounts.put(tableName, curCount);
                // The delayed count is queried again rather than adjusted, since the deletes do
                // not report how many delayed rows they removed.
                delayCounts.put(tableName, queryReguCount(db, tableName));

            }

            // The discard record is made outside the lock and receives null when neither stage
            // removed any rows.
            QualityManager.getInstance().recordDiscardList(tableName, discardIds);
        } catch (Exception e) {
            LogUtil.e(logTag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(delCursor);
        }
    }

    // maps the network type to a net level, -1 when no network is usable
    private int getNetWorkLevel() {
        // Only types 0 and 1 map to a level, and that level is compared against each row's
        // net_limit in queryEntities.
        int netWorkType = NetworkUtils.getNetWorkType();
        switch (netWorkType) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public List<EventRecord> queryEntities(SQLiteDatabase db, String tableName, String selective) {
        Cursor cursor = null;
        try {
            int netLevel = getNetWorkLevel();
            if (netLevel == -1) {
                // network disconnect
                LogUtil.e(logTag, "cur network unavailable!, query return null!");
                return null;
            }
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(selective);
            // The row limit is at least 100 and rises to the module's trigger size when that is
            // larger. For example, a trigger size of 40 gives 100, and 250 gives 250.
            int limit = 100;
            if (config != null && 100 <= config.getModule().getTriggerUpSize()) {
                limit = config.getModule().getTriggerUpSize();
            }
            // A row qualifies when its net_limit is at or below the current level, it is not
            // marked deleted, and its delay_time has passed since event_time. Results come newest
            // first.
            cursor = db.query(
                    tableName,
                    null,
                    "net_limit <= ? and deleted =? and abs ( ? - event_time ) >= delay_time",
                    new String[]{String.valueOf(netLevel), String.valueOf(0), String.valueOf(System.currentTimeMillis())},
                    null,
                    null,
                    "event_time desc",
                    String.valueOf(limit));
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            LogUtil.d(logTag, "query singleEntity, cursor.count = " + cursor.getCount());

            ArrayList<EventRecord> data = new ArrayList<>(cursor.getCount());
            do {
                EventRecord entity = new EventRecord();
                entity.setModuleId(selective);
                entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                entity.setEventTime(cursor.getLong(cursor.getColumnIndex("event_time")));
                entity.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                // The st column is read only when present, since a table may lack it; the other
                // columns are assumed to exist.
                int columnIndex = cursor.getColumnIndex("st");
                if (columnIndex != -1) {
                    entity.setStartTime(cursor.getLong(columnIndex));
                }
                entity.setNo(cursor.getString(cursor.getColumnIndex("no")));
                entity.setMs(cursor.getString(cursor.getColumnIndex("ms")));
                entity.setEventJson(cursor.getString(cursor.getColumnIndex("event_json")));
                entity.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                entity.setNetLimit(cursor.getInt(cursor.getColumnIndex("net_limit")));
                entity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                entity.setVersionInfo(cursor.getString(cursor.getColumnIndex("versionInfo")));
                entity.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                data.add(entity);
            } while (cursor.moveToNext());

            return data;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * The array is sized to the cursor's row count and filled from the front, so slots stay null
     * when a row's event_id is empty. The loop starts from the cursor's initial position, so each
     * row is read once.
     */
    private String[] extractEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] eventIds = new String[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() >  0) {
                String eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(eventId)){
                    eventIds[index] = eventId;
                    index += 1;
                }

            }
        }
        return eventIds;
    }

    public static WCDBSingleDao getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The static field is created when the holder class first initializes, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static final WCDBSingleDao instance = new WCDBSingleDao();

        public static WCDBSingleDao get() {
            return instance;
        }
    }

    /**
     * Returns true as soon as one event has a config with zero random delay; events with no event
     * config never count as uploadable, and an empty list returns false.
     */
    public boolean hasUploadableEvent(ModuleConfig config, List<EventRecord> eventList) {
        if (CommonUtils.isCollectionEmpty(eventList)) return false;
        for (EventRecord event : eventList) {
            ModuleConfig.EventConfig eventConfig = config.getEventConfig(event.getEventId());
            if (eventConfig != null && eventConfig.getRandomDelay() == 0) {
                return true;
            }
        }
        return false;
    }
}
