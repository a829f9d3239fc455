/*
 * Stores trace events per module in WCDB tables and decides after inserts whether to start an
 * upload or prune the table. insertRow writes an entity, then the insert callbacks check device
 * state and event config and either call uploadIfNeeded, which hands off to TraceManager once
 * enough rows are ready, or call deleteExpiredData. queryEntities returns the next upload batch
 * for the current network. Pruning holds the shared lock, removes rows older than fifteen days and
 * then the oldest rows if the table is still at its limit, refreshes the cached counts and reports
 * removed event ids to QualityManager.
 */
package trace;

import android.content.ContentValues;
import android.net.ConnectivityManager;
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
import com.vivo.vcodeimpl.db.interf.DbEntity;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDao;
import com.vivo.vcodeimpl.db.wcdb.interf.WCDBBaseSQLHelper;

import java.util.ArrayList;
import java.util.List;

import event.QualityManager;
import app.trace.TraceManager;
import app.common.CommonUtils;
import app.common.MapUtils;

public final class WcdbTraceDao extends BaseDao implements DbAccess {

    /**
     * Holder idiom: the single instance is created when InstanceHolder is first accessed, with JVM
     * class initialization guarding against concurrent creation.
     */
    public static final class InstanceHolder {
        public static final WcdbTraceDao INSTANCE = new WcdbTraceDao();
    }

    @Override
    public final String getLogTag() {
        return RuleUtil.genTag("WCDBTraceDao");
    }


    @Override
    public final void onRowsDeleted(int rows) {

    }

    @Override
    public final WCDBBaseSQLHelper createDbHelper() {
        return new WcdbTraceSQLHelper();
    }

    @Override
    public final void onDeleteCount(String module, int deleteCount) {
    }

    /**
     * Passes the module and the full flag straight to TraceManager.uploadTraceFromDb.
     */
    @Override
    public final void onUploadCheck(String moduleId, boolean dbFull) {
        TraceManager.getInstance().uploadTraceFromDb(moduleId, dbFull);
    }

    /**
     * Maps each entity field to its column, serializing the three parameter maps to JSON and
     * marking the row as not deleted; the row id from insert is narrowed to int and returned, and
     * onInserted treats a value above zero as success.
     */
    public static int insertTraceEntity(SQLiteDatabase sqLiteDatabase, String tableName, TraceDbEntity traceDbEntity) {
        ContentValues values = new ContentValues();
        values.put("event_id", traceDbEntity.getEventId());
        values.put("event_time", Long.valueOf(traceDbEntity.getEventTime()));
        values.put("st", Long.valueOf(traceDbEntity.getStartTime()));
        values.put("net_limit", traceDbEntity.getNetLimit());
        values.put("sid", traceDbEntity.getSid());
        values.put("setup", traceDbEntity.isSetup() ? 1 : 0);
        values.put("tid", traceDbEntity.getTraceId());
        values.put("params", MapUtils.mapToJsonString(traceDbEntity.getParams()));
        values.put("pierce_params", MapUtils.mapToJsonString(traceDbEntity.getPierceParams()));
        values.put("pre_params", MapUtils.mapToJsonString(traceDbEntity.getPreParams()));
        values.put("size", Long.valueOf(traceDbEntity.getSize()));
        values.put("ms", traceDbEntity.getMs());
        values.put("no", traceDbEntity.getNo());
        values.put("rid", traceDbEntity.getRid());
        values.put("deleted", 0);
        values.put("versionInfo", traceDbEntity.getVersionInfo());
        values.put("delay_time", Long.valueOf(traceDbEntity.getDelayTime()));
        values.put("te", traceDbEntity.getTimeExc());
        long id = sqLiteDatabase.insert(tableName, null, values);
        values.clear();
        return (int) id;
    }

    /**
     * Collects event_id from each remaining row; the array is sized by getCount, so rows with an
     * empty id leave null slots at the end, e.g. three rows with one empty id give two ids
     * followed by null. A null cursor gives null.
     */
    public static String[] getEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        } else {
            String[] eventIds = new String[cursor.getCount()];

            int position = 0;
            while (cursor.moveToNext()) {
                if (cursor.getColumnCount() > 0) {
                    String eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                    if (!TextUtils.isEmpty(eventId)) {
                        eventIds[position++] = eventId;
                    }
                }
            }

            return eventIds;
        }
    }

    /**
     * The cast assumes a TraceDbEntity and fails for any other DbEntity.
     */
    @Override
    public final int insertRow(SQLiteDatabase db, String tableName, DbEntity entity) {
        return insertTraceEntity(db, tableName, (TraceDbEntity) entity);
    }

    /**
     * Trace rows are not updated here; 0 is returned for every call.
     */
    @Override
    public final int updateRow(SQLiteDatabase db, String tableName, DbEntity entity) {
        return 0;
    }

    /**
     * Prunes a module's table only once its row count has reached the configured maximum size.
     * Counting, deleting and updating the cached counts all run under the shared lock so other
     * writers cannot interleave; the discarded ids are reported after the lock is released.
     */
    public final void deleteExpiredData(SQLiteDatabase db, String module) {
        ModuleConfig moduleCfg = ConfigManager.getInstance().getModuleConfig(module);
        if (moduleCfg == null) {
            LogUtil.e(logTag, "may delete trace data error, config is null");
            return;
        }

        Cursor cursor = null;
        String[] deleteEventIds = null;
        try {
            synchronized (lock) {
                // get table total count
                int totalCount = count(module);

                // 如果当前表数据量大于等于模块配置的数据表大小限制，则删除过期数据
                if (totalCount < moduleCfg.getModule().getMaxSize()) {
                    return;
                }

                // 先删除过期数据，然后再判断数量，如果还是大于设定的值，那么再删除一部分整体数据
                LogUtil.d(logTag, "delete expireData!!!");
                // The cast relies on dbHelper being the WcdbTraceSQLHelper built in
                // createDbHelper.
                String tableName = ((WcdbTraceSQLHelper) dbHelper).getTableName(module);
                // Rows with te equal to 1 are exempt from age-based deletion.
                String whereClause = "event_time <= ?  and te <> 1";
                // 15天前的数据视为过期
                long deleteTime = System.currentTimeMillis() - 1296000000L;
                // The cutoff is now minus 1,296,000,000 ms, which is 15 × 86,400,000, so rows
                // whose event_time is at or before that moment qualify.
                String[] whereArgs = new String[]{String.valueOf(deleteTime)};
                LogUtil.d(logTag, "delete begin time = " + deleteTime);
                // The ids are read with the same where clause before the delete, so the discard
                // report names the rows that the delete removes.
                cursor = db.query(tableName, new String[]{"event_id"}, whereClause, whereArgs, null, null, null);
                deleteEventIds = getEventIds(cursor);
                int realDeleteCount = db.delete(tableName, whereClause, whereArgs);
                if (realDeleteCount > 0) {
                    totalCount -= realDeleteCount;
                    LogUtil.d(logTag, "delCount = " + realDeleteCount + ", curCount = " + totalCount);
                } else {
                    // If nothing expired, the ids read above are dropped so this step reports no
                    // discards.
                    deleteEventIds = null;
                }
                if (totalCount >= moduleCfg.getModule().getMaxSize()) {
                    LogUtil.i(logTag, "table " + module + " is full! delete more!!!");
                    // Deletes the overflow plus a margin of a tenth of the limit capped at 100,
                    // oldest _id first; with a limit of 1000 and 1050 rows left that is 50 + 100 =
                    // 150, with a limit of 500 and 520 rows it is 20 + 50 = 70.
                    int deleteCount = (totalCount - moduleCfg.getModule().getMaxSize()) +
                            Math.min((int) (moduleCfg.getModule().getMaxSize() *
                                    0.1F), 100);
                    String deleteWhereClause = "_id in (select _id from " + tableName + " order by _id limit " + deleteCount + ")";
                    // The first cursor is closed before being replaced; the finally block closes
                    // only the last one.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(tableName, new String[]{"event_id"}, deleteWhereClause, null, null, null, null);

                    String[] moreDeleteIds = getEventIds(cursor);
                    realDeleteCount = db.delete(tableName, deleteWhereClause, null);
                    if (realDeleteCount > 0) {
                        deleteEventIds = CommonUtils.concatArrays(deleteEventIds, moreDeleteIds);
                        totalCount -= realDeleteCount;
                        LogUtil.d(logTag, "delCount = " + realDeleteCount + ", curCount = " + totalCount);
                    }
                }
                // 更新缓存
                tableCounts.put(module, totalCount);
                // Stores the computed total and a fresh queryReguCount value for the module, so
                // the cached counts reflect the deletions above.
                delayCounts.put(module, queryReguCount(db, module));
            }
            // Reported outside the lock; the array stays null when neither delete removed rows.
            QualityManager.getInstance().recordDiscardList(module, deleteEventIds);
        } catch (Exception e) {
            LogUtil.e(logTag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Triggers an upload once uploadable rows reach uploadBatchSize; rows counted by getDelayCount
     * are subtracted first, e.g. 120 rows with 30 delayed against a batch size of 100 gives 90 and
     * no upload.
     */
    public final void uploadIfNeeded(String module) {
        ModuleConfig moduleCfg = ConfigManager.getInstance().getModuleConfig(module);
        if (moduleCfg == null) {
            LogUtil.e(logTag, "may upload trace data error, config is null");
            return;
        }
        //有效上传数据总量，大于等于上传阈值
        int count = count(module) - getDelayCount(module);
        int threshold = moduleCfg.getModule().getUploadBatchSize();
        if (count < threshold) {
            return;
        }
        LogUtil.d(logTag, "trigger upload data");
        TraceManager.getInstance().uploadTraceFromDb(module, false);
    }

    /**
     * A positive row id counts as success. When the network is available, the tracker is enabled,
     * power saving is off, the screen is on and checkEip passes, an event without random delay
     * leads to an upload check; if any of those checks fails the table is pruned instead. A null
     * config or a delayed event does neither. A failed insert is reported with code 4 and recorded
     * as discard reason 3.
     */
    @Override
    public final void onInserted(SQLiteDatabase db, DbEntity dbEntity, int n) {
        TraceDbEntity entity = (TraceDbEntity) dbEntity;
        if (n > 0) {
            PCConnUtil.eventReport(entity.getRid(), 1, null);
            if (NetworkUtils.isAvailable() && ConfigUtils.isTrackerEnabled2()
                    && !ModuleStateRecorder.getInstance().isPowerSavingRunning() &&
                    ModuleStateRecorder.getInstance().isScreenOn()
                    && ModuleStateRecorder.getInstance().checkEip()) {
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(entity.getModuleId());
                if (moduleConfig != null) {
                    ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(entity.getEventId());
                    if (eventConfig != null && eventConfig.getRandomDelay() <= 0) {
                        uploadIfNeeded(entity.getModuleId());
                    }
                }
            } else {
                deleteExpiredData(db, entity.getModuleId());
            }
        } else {
            LogUtil.e(logTag, "insert trace error!!!");
            PCConnUtil.eventReport(entity.getRid(), 4, "insert error");
            QualityManager.getInstance().recordDiscardReason(3, entity.getModuleId(), entity.getEventId());
        }
    }

    /**
     * Takes the success path only when n is positive and failList holds entities; the same device
     * checks as onInserted apply, and the first entity whose event has no random delay triggers
     * one upload check. When none qualifies or the checks fail, the table is pruned, but a null
     * module config returns without either. Otherwise the list is reported with code 4 and counted
     * as discarded with reason 3.
     */
    @Override
    public final void onBatchInserted(SQLiteDatabase db, String module, int n, List failList) {
        if (n > 0 && !CommonUtils.isCollectionEmpty(failList)) {
            reportFailures(failList, 1, null);
            if (NetworkUtils.isAvailable() && ConfigUtils.isTrackerEnabled2() &&
                    !ModuleStateRecorder.getInstance().isPowerSavingRunning() &&
                    ModuleStateRecorder.getInstance().isScreenOn()
                    && ModuleStateRecorder.getInstance().checkEip()) {
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(module);
                if (moduleConfig == null) {
                    return;
                }

                if (!CommonUtils.isCollectionEmpty(failList)) {
                    for (TraceDbEntity traceDbEntity : (List<TraceDbEntity>) failList) {
                        ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(traceDbEntity.getEventId());
                        if (eventConfig != null && eventConfig.getRandomDelay() <= 0) {
                            this.uploadIfNeeded(module);
                            return;
                        }
                    }
                }

                deleteExpiredData(db, module);
            } else {
                deleteExpiredData(db, module);
            }
        } else {
            LogUtil.e(this.logTag, "insert single error!!!");
            this.reportFailures(failList, 4, "insert error");
            QualityManager.getInstance().recordDiscard(module, 3, failList.size(), null);
        }
    }

    @Override
    public final void clear(String module) {
        super.onDeleteBatchComplete(module);
    }

    @Override
    public final List<TraceDbEntity> queryEntities(SQLiteDatabase db, String tableName, String moduleId) {

        int netType = NetworkUtils.getNetWorkType();
        int netState = -1;

        Cursor c = null;
        try {
            // Mobile maps to 0 and Wi-Fi to 1; any other type, including no connection, returns
            // null without querying.
            switch (netType) {
                case ConnectivityManager.TYPE_MOBILE:
                    netState = 0;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netState = 1;
                    break;
                default:
                    break;
            }
            if (netState == -1) {
                LogUtil.e(logTag, "cur network unavailable!, query return null!");
                return null;
            }

            ModuleConfig moduleCfg = ConfigManager.getInstance().getModuleConfig(moduleId);

            // Selects rows whose net_limit fits the current network (on mobile only 0 or lower, on
            // Wi-Fi up to 1), that are not marked deleted, and whose delay_time has passed,
            // measured as the absolute difference between now and event_time.
            String whereClause = "net_limit <= ? and deleted =? and abs ( ? - event_time ) >= delay_time";
            String[] whereArgs = new String[]{String.valueOf(netState), String.valueOf(String.valueOf(0)), String.valueOf(System.currentTimeMillis())};
            String orderBy = "event_time desc";
            String limit = null;
            // The limit is the larger of uploadBatchSize and 100, e.g. 50 gives 100 and 300 gives
            // 300; a missing config uses 100.
            if (moduleCfg != null && 100 <= moduleCfg.getModule().getUploadBatchSize()) {
                limit = String.valueOf(moduleCfg.getModule().getUploadBatchSize());
            } else {
                limit = String.valueOf(100);
            }
            //按事件发生的时间降序，单次查询条数取上传阈值与100中的较大值
            c = db.query(tableName, null, whereClause, whereArgs, null, null, orderBy, limit);
            // An empty result returns null rather than an empty list, and the finally block still
            // closes the cursor.
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            LogUtil.d(logTag, "query traceEntity, cursor.count = " + c.getCount());
            List<TraceDbEntity> list = new ArrayList<>(c.getCount());
            do {
                TraceDbEntity temp = new TraceDbEntity();
                temp.setModuleId(moduleId);
                temp.setEventId(c.getString(c.getColumnIndex("event_id")));
                temp.setId(c.getInt(c.getColumnIndex("_id")));
                temp.setEventTime(c.getLong(c.getColumnIndex("event_time")));
                temp.setstartTime(c.getLong(c.getColumnIndex("st")));
                temp.setSid(c.getString(c.getColumnIndex("sid")));
                temp.setParams(MapUtils.jsonToMap(c.getString(c.getColumnIndex("params"))));
                temp.setPierceParams((MapUtils.jsonToMap(c.getString(c.getColumnIndex("pierce_params")))));
                temp.setNo(c.getString(c.getColumnIndex("no")));
                temp.setRid(c.getString(c.getColumnIndex("rid")));
                temp.setMs(c.getString(c.getColumnIndex("ms")));
                temp.setVersionInfo(c.getString(c.getColumnIndex("versionInfo")));
                temp.setDelayTime(c.getInt(c.getColumnIndex("delay_time")));
                boolean isSetup = c.getInt(c.getColumnIndex("setup")) == 1;
                temp.setSetup(isSetup);
                // net_limit, tid, pre_params and size are restored only for rows stored with setup
                // = 1; other entities keep the values of a new TraceDbEntity.
                if (isSetup) {
                    temp.setNetLimit(c.getInt(c.getColumnIndex("net_limit")));
                    temp.setTraceId(c.getString(c.getColumnIndex("tid")));
                    temp.setPreParams(MapUtils.jsonToMap(c.getString(c.getColumnIndex("pre_params"))));
                    temp.setSize(c.getLong(c.getColumnIndex("size")));
                }
                list.add(temp);
            } while (c.moveToNext());
            return list;
        } finally {
            IoUtil.closeQuietly(c);
        }
    }

    /**
     * 上传失败时清理过期数据
     */
    @Override
    public final void deleteByModule(String module) {
        // Failures to open the database are logged, not thrown, so callers get no exception from
        // here.
        try {
            SQLiteDatabase db = ((WcdbTraceSQLHelper) dbHelper).getWritableDatabase();
            if (db == null) {
                LogUtil.w(logTag, "onUploadTraceFail get db null!");
                return;
            }
            deleteExpiredData(db, module);
        } catch (Exception e) {
            LogUtil.e(logTag, "onUploadTraceFail get db error! " + e.getMessage());
        }
    }
}
