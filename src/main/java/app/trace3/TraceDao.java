/*
 * Stores trace events in one SQLCipher table per module, reads them back for upload and keeps each
 * table under its configured size. After a single or batch insert, the insert callbacks report the
 * outcome. They then run an upload check only when the network is available, tracking is enabled,
 * power saving is off, the screen is on and the eip check passes; otherwise they fall back to
 * size-based pruning. checkAndUpload starts an upload through TraceManager once the non-delayed
 * row count reaches the module's batch size, and queryRows returns the rows that upload may send
 * under the current network. maybeDeleteExpireData prunes rows under the shared lock and refreshes
 * the inherited moduleCounts and delayCounts caches.
 */
package app.trace3;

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
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import event.QualityManager;
import app.common.CommonUtils;
import app.common.MapUtils;
import app.trace.TraceManager;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * insertRow, queryRows and the on* callbacks override hooks of BaseSqlCipherStore and DbAccess;
 * the one shared instance comes from InstanceHolder.
 */
public final class TraceDao extends BaseSqlCipherStore<TraceDbEntity, TraceDbHelper> implements DbAccess<TraceDbEntity> {

    @Override
    public int insertRow(SQLiteDatabase sqLiteDatabase, String tableName, TraceDbEntity entity) {
        // Maps each entity field to its column. Maps are stored as JSON strings and setup as 1 or
        // 0, and every new row starts with deleted = 0, which queryRows requires before it will
        // pick the row up.
        ContentValues values = new ContentValues();
        values.put("event_id", entity.getEventId());
        values.put("event_time", entity.getEventTime());
        values.put("st", entity.getStartTime());
        values.put("net_limit", entity.getNetLimit());
        values.put("sid", entity.getSid());
        values.put("setup", entity.isSetup() ? 1 : 0);
        values.put("tid", entity.getTraceId());
        values.put("params", MapUtils.mapToJsonString(entity.getParams()));
        values.put("pierce_params", MapUtils.mapToJsonString(entity.getPierceParams()));
        values.put("pre_params", MapUtils.mapToJsonString(entity.getPreParams()));
        values.put("size", entity.getSize());
        values.put("ms", entity.getMs());
        values.put("no", entity.getNo());
        values.put("rid", entity.getRid());
        values.put("deleted", 0);
        values.put("versionInfo", entity.getVersionInfo());
        values.put("delay_time", entity.getDelayTime());
        values.put("te", entity.getTimeExc());

        // insert returns the new row id, or -1 on failure as in Android SQLite; onInserted treats
        // any result not above 0 as a failed insert.
        int result = (int) sqLiteDatabase.insert(tableName, null, values);
        values.clear();
        return result;
    }

    @Override
    public int updateRow(SQLiteDatabase sqLiteDatabase, String tableName, TraceDbEntity entity) {
        // Updating is not supported; it always reports 0 rows.
        return 0;
    }

    @Override
    public TraceDbHelper getDbHelper() {
        // Builds a new helper on each call; the rest of this class works through the inherited
        // dbHelper field instead.
        return new TraceDbHelper();
    }

    @Override
    public void deleteByModule(String moduleId) {
        try {
            // A null database means opening failed, which TraceDbHelper reports by returning null
            // rather than throwing.
            SQLiteDatabase db = ((TraceDbHelper) dbHelper).getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "onUploadTraceFail get db null!");
                return;
            }
            // Does not delete unconditionally: it runs the same size-based pruning as after
            // inserts and logs rather than throws on failure.
            maybeDeleteExpireData(db, moduleId);
        } catch (Exception e) {
            LogUtil.e(tag, "onUploadTraceFail get db error! " + e.getMessage());
        }
    }

    public void checkAndUpload(String moduleId) {
        // A module with no config stops here, so no upload is ever triggered for it.
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            LogUtil.e(tag, "may upload trace data error, config is null");
            return;
        }

        // 数据量未达到上传阈值时不上传
        int realCount = count(moduleId) - getDelayCount(moduleId);
        // Rows still waiting on a delay are excluded; e.g. 120 rows with 30 delayed give 90, which
        // stays below a batch size of 100, so no upload starts.
        if (realCount < config.getModule().getUploadBatchSize()) {
            return;
        }

        LogUtil.d(tag, "trigger upload data");
        // false is passed as the insertUpload flag, unlike startUpload, which forwards its
        // caller's flag.
        TraceManager.getInstance().uploadTraceFromDb(moduleId, false);
    }

    @Override
    public void onModuleRowsRemoved(String moduleId, int removeCount) {
    }

    @Override
    public void onRowsRemoved(int removeCount) {
    }

    @Override
    public void onInserted(SQLiteDatabase sqLiteDatabase, TraceDbEntity entity, int result) {
        // result is the row id that insertRow returned; any positive value counts as a stored row.
        if (result > 0) {
            // Reports code 1 for a stored event; the failure branch below reports code 4 with a
            // message.
            PCConnUtil.eventReport(entity.getRid(), 1, null);
            // If any of these holds, no upload can start now, so only the size limit is enforced.
            if (!NetworkUtils.isAvailable() || !ConfigUtils.isTrackerEnabled2() || ModuleStateRecorder.getInstance().isPowerSavingRunning()
                    || !ModuleStateRecorder.getInstance().isScreenOn() || !ModuleStateRecorder.getInstance().checkEip()) {
                maybeDeleteExpireData(sqLiteDatabase, entity.getModuleId());
                return;
            }

            // Without a config nothing more happens, not even pruning.
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(entity.getModuleId());
            if (config == null) {
                return;
            }

            ModuleConfig.EventConfig eventConfig = config.getEventConfig(entity.getEventId());
            // Only an event that has a config and no random delay leads to the upload check;
            // unconfigured or randomly delayed events only prune.
            if (eventConfig != null && eventConfig.getRandomDelay() <= 0) {
                checkAndUpload(entity.getModuleId());
            } else {
                maybeDeleteExpireData(sqLiteDatabase, entity.getModuleId());
            }
        } else {
            LogUtil.e(tag, "insert trace error!!!");
            PCConnUtil.eventReport(entity.getRid(), 4,
                    "insert error");
            // Records discard reason 3 for this one event so the lost row is counted.
            QualityManager.getInstance().recordDiscardReason(3,
                    entity.getModuleId(), entity.getEventId());
        }
    }

    @Override
    public void onBatchInserted(SQLiteDatabase sqLiteDatabase, String moduleId, int result, List<TraceDbEntity> entityList) {
        // Success needs both a positive result and a non-empty list; an empty list with a positive
        // result goes to the failure branch, which then records a discard count of 0.
        if (result > 0 && !CommonUtils.isCollectionEmpty(entityList)) {
            // Reports every entity with code 1, the same success code onInserted uses for one row.
            reportFailure(entityList, 1, null);
            if (!NetworkUtils.isAvailable() || !ConfigUtils.isTrackerEnabled2() || ModuleStateRecorder.getInstance().isPowerSavingRunning()
                    || !ModuleStateRecorder.getInstance().isScreenOn() || !ModuleStateRecorder.getInstance().checkEip()) {
                maybeDeleteExpireData(sqLiteDatabase, moduleId);
                return;
            }
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            // As in onInserted, a missing config ends the callback without pruning.
            if (config == null) {
                return;
            }

            if (!CommonUtils.isCollectionEmpty(entityList)) {
                for (TraceDbEntity dbEntity : entityList) {
                    // 存在非随机延迟的事件时触发上传检查，否则只检查过期数据
                    ModuleConfig.EventConfig eventConfig = config.getEventConfig(dbEntity.getEventId());
                    // A single configured event without random delay is enough to run the upload
                    // check for the whole batch, as the single-insert rule in onInserted does.
                    if (eventConfig != null && eventConfig.getRandomDelay() <= 0) {
                        checkAndUpload(moduleId);
                        return;
                    }
                }
            }
            // Reached only when no event in the batch qualifies for the upload check.
            maybeDeleteExpireData(sqLiteDatabase, moduleId);
        } else {
            LogUtil.e(tag, "insert single error!!!");
            reportFailure(entityList, 4,
                    "insert error");
            // Records the whole batch as discarded with reason 3, the reason onInserted uses for a
            // single row.
            QualityManager.getInstance().recordDiscard(moduleId, 3, entityList.size(), null);
        }
    }

    @Override
    public void clear(String moduleId) {
        super.clear(moduleId);
    }

    /**
     * 按当前网络条件查询待上传的数据
     */
    @Override
    public List<TraceDbEntity> queryRows(SQLiteDatabase sqLiteDatabase, String tableName, String moduleId) {
        // Returns null, not an empty list, when the network type is not mapped or no row matches,
        // so callers must check for null.
        Cursor cursor = null;
        try {
            int netType = NetworkUtils.getNetWorkType();
            int netLevel = -1;
            // Only network types 0 and 1 map to a level, and the level is compared with each row's
            // net_limit: at type 0 only rows with net_limit 0 qualify, at type 1 rows with 0 or 1.
            switch (netType) {
                case 0:
                    netLevel = 0;
                    break;
                case 1:
                    netLevel = 1;
                    break;
            }

            if (netLevel == -1) {
                LogUtil.e(tag, "cur network unavailable!, query return null!");
                return null;
            }

            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);

            // A row qualifies when its net_limit fits the level, it is not marked deleted, and
            // delay_time ms have passed since event_time; e.g. an event at 1000 with delay_time
            // 500 becomes eligible at 1500. The limit is the batch size but never below 100: batch
            // size 50 gives 100, 300 gives 300, and no config gives 100.
            cursor = sqLiteDatabase.query(tableName,
                    null,
                    "net_limit <= ? and deleted =? and abs ( ? - event_time ) >= delay_time",
                    new String[] {String.valueOf(netLevel), String.valueOf(0), String.valueOf(System.currentTimeMillis())},
                    null,
                    null,
                    "event_time desc",  // 从最新时间取起
                    String.valueOf(config != null && config.getModule().getUploadBatchSize() > 100 ? config.getModule().getUploadBatchSize() : 100));
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(tag, "query traceEntity, cursor.count = " + cursor.getCount());
                // Presized to the row count, which the query limit has already capped.
                List<TraceDbEntity> entityList = new ArrayList<>(cursor.getCount());
                do {
                    TraceDbEntity model = new TraceDbEntity();
                    model.setModuleId(moduleId);
                    model.setEventId(cursor.getString(cursor
                            .getColumnIndex("event_id")));
                    model.setId(cursor.getInt(cursor
                            .getColumnIndex("_id")));
                    model.setEventTime(cursor.getLong(cursor
                            .getColumnIndex("event_time")));
                    model.setstartTime(cursor.getLong(cursor
                            .getColumnIndex("st")));
                    model.setSid(cursor.getString(cursor
                            .getColumnIndex("sid")));
                    model.setParams(MapUtils.jsonToMap(cursor
                            .getString(cursor.getColumnIndex("params"))));
                    model.setPierceParams(MapUtils.jsonToMap(cursor
                            .getString(cursor.getColumnIndex("pierce_params"))));
                    model.setNo(cursor.getString(cursor
                            .getColumnIndex("no")));
                    model.setRid(cursor.getString(cursor
                            .getColumnIndex("rid")));
                    model.setMs(cursor.getString(cursor
                            .getColumnIndex("ms")));
                    model.setVersionInfo(cursor.getString(cursor
                            .getColumnIndex("versionInfo")));
                    model.setDelayTime(cursor.getInt(cursor
                            .getColumnIndex("delay_time")));

                    // Trace id, net limit, pre params and size are read back only for setup rows;
                    // for other rows these setters are never called, even though insertRow stored
                    // the columns.
                    boolean setup = cursor.getInt(cursor
                            .getColumnIndex("setup")) == 1;
                    model.setSetup(setup);

                    if (setup) {
                        model.setNetLimit(cursor.getInt(cursor
                                .getColumnIndex("net_limit")));
                        model.setTraceId(cursor.getString(cursor
                                .getColumnIndex("tid")));
                        model.setPreParams(MapUtils.jsonToMap(cursor
                                .getString(cursor.getColumnIndex("pre_params"))));

                        model.setSize(cursor.getLong(cursor
                                .getColumnIndex("size")));
                    }

                    entityList.add(model);
                } while (cursor.moveToNext());
                return entityList;
            }
            return null;
        } finally {
            // Closes the cursor on every exit, including the null returns and any exception from
            // reading a column.
            IoUtil.closeQuietly(cursor);
        }
    }

    @Override
    public String getEntityName() {
        return RuleUtil.genTag("SqlcipherTraceDao");
    }

    @Override
    public void startUpload(String moduleId, boolean insertUpload) {
        // Forwards the caller's insertUpload flag, whereas checkAndUpload always passes false.
        TraceManager.getInstance().uploadTraceFromDb(moduleId, insertUpload);
    }

    /**
     * Prunes a module's table only once its row count reaches the configured max size: first rows
     * at least 15 days old whose te is not 1, then, if the table is still full, the oldest rows by
     * _id. The event ids of deleted rows are passed to the quality stats.
     */
    public void maybeDeleteExpireData(SQLiteDatabase sqLiteDatabase, String moduleId) {
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            LogUtil.e(tag, "may delete trace data error, config is null");
            return;
        }

        Cursor cursor = null;
        try {
            String[] eventIds;
            // The count, both deletes and the cache updates all run under the shared lock, so the
            // cached counts match the table as this method left it.
            synchronized (lock) {
                int curCount = count(moduleId);
                // Below the limit nothing is deleted, whatever the age of the rows.
                if (curCount < config.getModule().getMaxSize()) {
                    return;
                }
                LogUtil.d(tag, "delete expireData!!!");
                String tableName = ((TraceDbHelper) dbHelper).getTableName(moduleId);
                // 先删除15天以前的数据，仍超出上限时再按_id删除最早的数据
                long deleteExpireTime = System.currentTimeMillis() - 1296000000L;
                LogUtil.d(tag, "delete begin time = " + deleteExpireTime);

                // The ids are read before the delete, using the same condition, so they name
                // exactly the rows about to be removed.
                cursor = sqLiteDatabase.query(tableName,
                        new String[]{"event_id"},
                        "event_time <= ? and te <> 1",
                        new String[]{String.valueOf(deleteExpireTime)},
                        null,
                        null,
                        null);
                eventIds = readEventIds(cursor);


                int delCount = sqLiteDatabase.delete(tableName, "event_time <= ?  and te <> 1", new String[]{String.valueOf(deleteExpireTime)});
                if (delCount > 0) {
                    curCount -= delCount;
                    LogUtil.d(tag, "delCount = " + delCount + ", curCount = " + curCount);
                } else {
                    // If nothing expired, the ids read above are dropped, so this step records no
                    // discards.
                    eventIds = null;
                }

                // Still full after expiry: deletes the overflow plus a margin of 10% of max size,
                // capped at 100. E.g. max 500 and count 520 delete 20 + 50 = 70 of the oldest
                // rows, leaving 450; max 2000 would use a margin of 100.
                if (curCount >= config.getModule().getMaxSize()) {
                    LogUtil.i(tag, "table " + moduleId + " is full! delete more!!!");
                    String whereSql = "_id in (select _id from " + tableName + " order by _id limit " +
                            (curCount - config.getModule().getMaxSize() + Math.min((int) (config.getModule().getMaxSize() * 0.1f), 100)) + ")";
                    // Closes the first cursor before the variable is reused, because finally only
                    // closes whichever cursor it holds last.
                    IoUtil.closeQuietly(cursor);
                    cursor = sqLiteDatabase.query(tableName,
                            new String[]{"event_id"},
                            whereSql,
                            null,
                            null,
                            null,
                            null);
                    String[] eventIds2 = readEventIds(cursor);
                    int delCount2 = sqLiteDatabase.delete(tableName, whereSql, null);
                    if (delCount2 > 0) {
                        // Merges both id lists so a single discard record covers both the expiry
                        // and the overflow deletions.
                        eventIds = CommonUtils.concatArrays(eventIds, eventIds2);
                        curCount -= delCount2;
                        LogUtil.d(tag, "delCount = " + delCount2 + ", curCount = " + curCount);
                    }
                }
                // Stores the post-delete count, and the result of getRegularCount under
                // delayCounts, in the inherited caches.
                moduleCounts.put(moduleId, curCount);
                delayCounts.put(moduleId, getRegularCount(sqLiteDatabase, moduleId));
            }
            // Runs outside the lock; eventIds is null when the expiry step removed nothing and no
            // overflow rows were deleted.
            QualityManager.getInstance().recordDiscardList(moduleId, eventIds);
        } catch (Exception e) {
            LogUtil.e(tag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Reads event_id from each remaining row and skips empty ids. The array is sized to the full
     * row count, so skipped ids leave trailing null slots: e.g. three rows with one empty id give
     * two ids followed by null. A null cursor yields null.
     */
    public static String[] readEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        String[] eventIds = new String[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String id = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(id)) {
                    eventIds[index++] = id;
                }
            }
        }
        return eventIds;
    }

    /**
     * INSTANCE is created once, lazily, when InstanceHolder is first used.
     */
    public static final class InstanceHolder {
        public static final TraceDao INSTANCE = new TraceDao();
    }
}
