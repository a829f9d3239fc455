/*
 * Stores single-event records in a per-module SQLCipher table, trims each table when it reaches
 * its configured size, and decides when stored rows should be uploaded. After an insert,
 * onInserted or onBatchInserted checks device state and event config, then either calls
 * uploadIfNeeded or trims the table through maybeDeleteExpireData. Trimming holds the inherited
 * lock while it counts, deletes and refreshes the inherited moduleCounts and delayCounts caches,
 * and reports the removed event ids as discards. queryRows feeds uploads by choosing rows whose
 * network limit and delay allow sending now.
 */
package com.vivo.vcodeimpl.db.sqlcipher.single;

import android.content.ContentValues;
import android.text.TextUtils;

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
import com.vivo.vcodeimpl.db.sqlcipher.interf.BaseSqlCipherStore;

import app.common.CommonUtils;
import event.QualityManager;
import model.EventRecord;
import report.single.SingleEventManager;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class SqlcipherSingleDao extends BaseSqlCipherStore<EventRecord,SqlcipherSingleDbHelper>
        implements DbAccess<EventRecord> {

    @Override
    public String getEntityName() {
        return RuleUtil.genTag("SqlcipherSingleDao");
    }

    /**
     * Maps every EventRecord field to its column and always writes deleted as 0, which the deleted
     * = ? filter in queryRows needs to see the row. The insert result is cast to int, and
     * onInserted treats any value of zero or less as a failed insert.
     */
    @Override
    public int insertRow(SQLiteDatabase dbIns, String tableName, EventRecord item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_id", item.getEventId());
        contentValues.put("event_time", item.getEventTime());
        contentValues.put("st", item.getStartTime());
        contentValues.put("size", item.getSize());
        contentValues.put("no", item.getNo());
        contentValues.put("ms", item.getMs());
        contentValues.put("event_json", item.getEventJson());
        contentValues.put("net_limit", item.getNetLimit());
        contentValues.put("rid", item.getRid());
        contentValues.put("deleted", 0);
        contentValues.put("versionInfo", item.getVersionInfo());
        contentValues.put("delay_time",item.getDelayTime());
        contentValues.put("te", item.getTimeExc());
        int eventId = (int) dbIns
                .insert(tableName, null, contentValues);
        contentValues.clear();
        return eventId;
    }

    /**
     * Updates are not supported: this only logs a warning and reports 0 rows changed.
     */
    @Override
    public int updateRow(SQLiteDatabase dbIns, String tableName, EventRecord item) {
        LogUtil.w(tag, "update not impl!!");
        return 0;
    }

    /**
     * Deletes only through maybeDeleteExpireData, so nothing is removed unless the module's table
     * has reached its max size; any exception is logged and swallowed.
     */
    @Override
    public void deleteByModule(String moduleId) {
        try {
            SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
            if (dbIns == null){
                LogUtil.w(tag, "onUploadSingleFail get db null!");
                return;
            }
            maybeDeleteExpireData(dbIns, moduleId);
        } catch (Exception e) {
            LogUtil.e(tag, "onUploadSingleFail get db error! " + e.getMessage());
        }
    }

    /**
     * Runs only when the row count is at or above the module's max size. Expired rows, except
     * those with te = 1, go first; if the table is still full, the oldest rows by _id are deleted
     * as well. Event ids are read before each delete so the discarded ids can be passed to
     * QualityManager after the lock is released.
     */
    private void maybeDeleteExpireData(SQLiteDatabase dbIns,String moduleId) {
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (moduleConfig == null) {
            LogUtil.e(tag, "may delete single data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] delEventIds;
            // Counting, deleting and refreshing the cached counts stay under one lock, so another
            // caller cannot see a count that no longer matches the table.
            synchronized (lock) {
                int curCount = count(moduleId);
                if (curCount < moduleConfig.getModule().getMaxSize()) {
                    return;
                }
                LogUtil.d(tag, "delete expireData!!!");
                String tabName = dbHelper.getTableName(moduleId);
                // rows older than 15 days are expired
                final long endTime = System.currentTimeMillis() - 1296000000L;
                String[] columns = new String[] { "event_id" };
                String[] whereArgs = new String[] { String.valueOf(endTime) };
                cursor = dbIns.query(tabName, columns, "event_time <= ? and te <> 1", whereArgs, null, null, null);
                delEventIds = readEventIds(cursor);
                String[] condition = new String[] { String.valueOf(endTime) };
                int delCount = dbIns.delete(tabName, "event_time <= ? and te <> 1", condition);
                if (delCount > 0) {
                    curCount -= delCount;
                    LogUtil.d(tag, "delCount = " + delCount +", curCount = " + curCount);
                } else {
                    // When nothing expired, the ids read from the query are dropped, so no
                    // discards are recorded for them.
                    delEventIds = null;
                }
                if (curCount >= moduleConfig.getModule().getMaxSize()) {
                    LogUtil.i(tag, "table " + moduleId + " is full! delete more!!!");
                    // The limit removes the excess plus a margin of 10% of max size, capped at
                    // 100. For example, with max 1000 and 1050 rows left, it deletes 50 + 100 =
                    // 150 rows; with max 500 and 520 rows, it deletes 20 + 50 = 70.
                    String deleteSql = "_id in (select _id from " + tabName + " order by _id limit " +
                            (curCount - moduleConfig.getModule().getMaxSize() + Math.min((int) (moduleConfig.getModule().getMaxSize() * 0.1F),100)) + ")";
                    // The first cursor is closed before the variable is reused; the finally block
                    // only closes the last one.
                    IoUtil.closeQuietly(cursor);
                    columns = new String[] { "event_id" };
                    cursor = dbIns.query(tabName,columns, deleteSql, null, null, null, null);
                    String[] moreEventIds = readEventIds(cursor);
                    delCount = dbIns.delete(tabName, deleteSql, null);
                    if (delCount > 0) {
                        delEventIds = CommonUtils.concatArrays(delEventIds, moreEventIds);
                        curCount -= delCount;
                        LogUtil.d(tag, "delCount = " + delCount + ", curCount = " + curCount);
                    }
                }
                // Both caches are refreshed from the trimmed table, so uploadIfNeeded works from
                // current numbers.
                moduleCounts.put(moduleId, curCount);
                delayCounts.put(moduleId,getRegularCount(dbIns, moduleId));
            }
            QualityManager.getInstance().recordDiscardList(moduleId,delEventIds);
        } catch (Exception e) {
            LogUtil.e(tag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    @Override
    public void onRowsRemoved(int removeCount) {

    }

    @Override
    public void clear(String moduleId) {
        super.clear(moduleId);
    }

    @Override
    public List<EventRecord> queryRows(SQLiteDatabase dbIns, String tableName,String moduleId) {
        Cursor cursor = null;
        try {
            // getNetworkLimit returns -1 for any network type other than 0 or 1; in that case the
            // query is skipped and null is returned.
            int netLimitStatus = getNetworkLimit();
            if (netLimitStatus == -1) {
                LogUtil.e(tag, "cur network unavailable!, query return null!");
                return null;
            }
            ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
            // Fetches at least 100 rows. The module's trigger size is used only when it is 100 or
            // more, so a trigger of 80 still fetches 100, and a trigger of 250 fetches 250.
            int count = 100;
            if (moduleConfig != null && 100 <= moduleConfig.getModule().getTriggerUpSize()) {
                count = moduleConfig.getModule().getTriggerUpSize();
            }
            long startTime = System.currentTimeMillis();
            // A row qualifies when its net_limit does not exceed the current status, it is not
            // flagged deleted, and its delay has passed. For example, event_time 1000 and
            // delay_time 500 qualify at time 1600, because 600 >= 500. Newest rows come first.
            cursor = dbIns.query(tableName, null,
                    "net_limit <= ? and deleted =? and abs ( ? - event_time ) >= delay_time",
                    new String[]{String.valueOf(netLimitStatus), String.valueOf(0), String.valueOf(startTime)},
                    null, null, "event_time desc", String.valueOf(count));
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(tag, "query singleEntity, cursor.count = " + cursor.getCount());
                List<EventRecord> entityList = new ArrayList<>(cursor.getCount());
                do {
                    EventRecord item = new EventRecord();
                    item.setModuleId(moduleId);
                    item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setEventTime(cursor.getLong(cursor.getColumnIndex("event_time")));
                    item.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                    // The st column is read only if the cursor has it; otherwise start time is
                    // left unset on the record.
                    int index = cursor.getColumnIndex("st");
                    if (index != -1) {
                        item.setStartTime(cursor.getLong(index));
                    }
                    item.setNo(cursor.getString(cursor.getColumnIndex("no")));
                    item.setMs(cursor.getString(cursor.getColumnIndex("ms")));
                    item.setEventJson(cursor.getString(cursor.getColumnIndex("event_json")));
                    item.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                    item.setNetLimit(cursor.getInt(cursor.getColumnIndex("net_limit")));
                    item.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    item.setVersionInfo(cursor.getString(cursor.getColumnIndex("versionInfo")));
                    item.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                    entityList.add(item);
                } while (cursor.moveToNext());
                return entityList;
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        // Null is returned for an empty result as well as for an unusable network, so callers must
        // handle null rather than an empty list.
        return null;
    }

    @Override
    public void onModuleRowsRemoved(String moduleId, int removeCount) {

    }

    @Override
    public void startUpload(String moduleId, boolean immediately) {
        SingleEventManager.getInstance().reportFromDb(moduleId,immediately);
    }

    /**
     * Success reports the list with status 1, and failure with status 4 and a message, the same
     * codes that onInserted passes to PCConnUtil.eventReport. An upload check needs a network,
     * tracking enabled, no power saving, the screen on and checkEip; otherwise the table is only
     * trimmed.
     */
    @Override
    public void onBatchInserted(SQLiteDatabase dbIns, String moduleId, int count, List<EventRecord> modelList) {
        if (count > 0 && !CommonUtils.isCollectionEmpty(modelList)) {
            reportFailure(modelList,1,null);
            if (NetworkUtils.isAvailable() && ConfigUtils.isTrackerEnabled2() && !ModuleStateRecorder.getInstance().isPowerSavingRunning() && ModuleStateRecorder.getInstance().isScreenOn()
                    && ModuleStateRecorder.getInstance().checkEip()) {
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
                if (moduleConfig == null) {
                    return;
                }
                // A batch holding at least one event with zero random delay triggers an upload
                // check here; otherwise only trimming runs.
                if (!hasReportableEvent(moduleConfig,modelList)){
                    maybeDeleteExpireData(dbIns,moduleId);
                }else {
                    uploadIfNeeded(moduleId);
                }
            }else {
                maybeDeleteExpireData(dbIns,moduleId);
            }

        }else {
            LogUtil.e(tag, "insert single error!!!");
            reportFailure(modelList,4,"insert error");
            // The whole batch size is recorded as discarded with reason 3, the same reason that
            // onInserted uses for a single failed insert.
            QualityManager.getInstance().recordDiscard(moduleId, 3, modelList.size(),null);
        }

    }


    /**
     * Same flow as onBatchInserted for one record: an event with no config or a positive random
     * delay only triggers trimming, and an event with zero delay may trigger an upload.
     */
    @Override
    public void onInserted(SQLiteDatabase dbIns, EventRecord model, int eventId) {
        if (eventId > 0) {
            PCConnUtil.eventReport(model.getRid(),1,null);
            if (NetworkUtils.isAvailable() && ConfigUtils.isTrackerEnabled2() && !ModuleStateRecorder.getInstance().isPowerSavingRunning() && ModuleStateRecorder.getInstance().isScreenOn()
                    && ModuleStateRecorder.getInstance().checkEip()) {
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(model.getModuleId());
                if (moduleConfig == null) {
                    return;
                }
                ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(model.getEventId());
                if (eventConfig == null || eventConfig.getRandomDelay() > 0) {
                    maybeDeleteExpireData(dbIns,model.getModuleId());
                }else {
                    uploadIfNeeded(model.getModuleId());
                }
            }else {
                maybeDeleteExpireData(dbIns,model.getModuleId());
            }
        }else {
            PCConnUtil.eventReport(model.getRid(),4,"insert error");
            LogUtil.e(tag, "insert single error!!!");
            QualityManager.getInstance().recordDiscardReason(3,
                    model.getModuleId(), model.getEventId());
        }
    }

    /**
     * True as soon as any record's event config exists and has a random delay of exactly 0;
     * records with no config never count.
     */
    public boolean hasReportableEvent(ModuleConfig moduleConfig,List<EventRecord> modelList) {
        if (CommonUtils.isCollectionEmpty(modelList)){
            return false;
        }
        for (EventRecord record : modelList) {
            ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(record.getEventId());
            if (eventConfig != null && eventConfig.getRandomDelay() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each non-empty event_id is placed at the next free slot, in cursor order. The array is sized
     * to the cursor's row count, so slots beyond the last non-empty id stay null.
     */
    private String[] readEventIds(Cursor cursor){
        if (cursor == null){
            return null;
        }
        String[] eventIds = new String[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()){
            if (cursor.getColumnCount() > 0){
                String eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(eventId)){
                    eventIds[index] = eventId;
                    index++;
                }
            }
        }
        return eventIds;
    }

    /**
     * The holder class defers creating the instance until get() is first called, and class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder{
        private static final SqlcipherSingleDao instance = new SqlcipherSingleDao();
        public static SqlcipherSingleDao get(){
            return instance;
        }
    }

    public static SqlcipherSingleDao getInstance(){
        return InstanceHolder.get();
    }

    private int getNetworkLimit() {
        switch (NetworkUtils.getNetWorkType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Returns a new helper on every call rather than a cached one.
     */
    @Override
    public SqlcipherSingleDbHelper getDbHelper() {
        return new SqlcipherSingleDbHelper();
    }

    /**
     * Delayed rows are subtracted from the total before the comparison. For example, 120 rows with
     * 30 delayed and a trigger of 100 gives 90, so no upload starts. When an upload does start, it
     * is a non-immediate report from the database.
     */
    public void uploadIfNeeded(String moduleId){
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (moduleConfig == null) {
            LogUtil.e(tag, "may upload single data error, config is null");
            return;
        }
        int curCount = count(moduleId);
        if (curCount - getDelayCount(moduleId) < moduleConfig.getModule().getTriggerUpSize()){
            return;
        }
        LogUtil.d(tag, "trigger upload data");
        SingleEventManager.getInstance().reportFromDb(moduleId,false);
    }
}
