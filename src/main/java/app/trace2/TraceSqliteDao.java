/*
 * SQLite store for trace events, with one table per module, built on EntityStore. Inserts map each
 * entity to a row. After a single or batch insert, it either checks whether an upload is due or
 * prunes the table. That choice depends on network, tracker, power-saving, screen and EIP state,
 * and on whether an event has no random delay. Queries return the newest rows allowed on the
 * current network whose delay has passed, capped by the module batch size. Pruning, under the
 * store lock, drops old rows and then the oldest rows if the table is still full. It then
 * refreshes the cached total and delayed counts and reports the discarded event ids. A single
 * instance lives in Holder.
 */
package app.trace2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.vivo.vcodeimpl.db.interf.DbEntity;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.common.MapUtils;
import app.trace.TraceManager;
import db.cache.DatabaseHelperBase;
import db.cache.EntityStore;
import event.QualityManager;

public final class TraceSqliteDao extends EntityStore implements DbAccess {

    @Override
    public final void clear(String moduleId) {
        super.onDeleteBatchComplete(moduleId);
    }

    /**
     * Writes each entity field to its column in the table named by moduleId. Map fields are stored
     * as JSON strings, and every new row starts with deleted = 0.
     */
    @Override
    public final int insertRow(SQLiteDatabase database, String moduleId, DbEntity traceEntity) {
        TraceDbEntity entity = (TraceDbEntity) traceEntity;
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_id", entity.getEventId());
        contentValues.put("event_time", Long.valueOf(entity.getEventTime()));
        contentValues.put("st", Long.valueOf(entity.getStartTime()));
        contentValues.put("net_limit", Integer.valueOf(entity.getNetLimit()));
        contentValues.put("sid", entity.getSid());
        // The setup flag is stored as 1 or 0; queryRows turns it back into a boolean by comparing
        // with 1.
        contentValues.put("setup", Integer.valueOf(entity.isSetup() ? 1 : 0));
        contentValues.put("tid", entity.getTraceId());
        contentValues.put("params", MapUtils.mapToJsonString(entity.getParams()));
        contentValues.put("pierce_params", MapUtils.mapToJsonString(entity.getPierceParams()));
        contentValues.put("pre_params", MapUtils.mapToJsonString(entity.getPreParams()));
        contentValues.put("size", Long.valueOf(entity.getSize()));
        contentValues.put("ms", entity.getMs());
        contentValues.put("no", entity.getNo());
        contentValues.put("rid", entity.getRid());
        contentValues.put("deleted", Integer.valueOf(0));
        contentValues.put("versionInfo", entity.getVersionInfo());
        contentValues.put("delay_time", Long.valueOf(entity.getDelayTime()));
        contentValues.put("te", Integer.valueOf(entity.getTimeExc()));
        // SQLiteDatabase.insert returns -1 on failure; afterInsert treats any result that is not
        // above 0 as a failed insert.
        int insert = (int) database.insert(moduleId, (String) null, contentValues);
        contentValues.clear();
        return insert;
    }

    /**
     * Returns the rows ready to upload, newest first, or null when the network is unusable or no
     * row matches. Net limit, trace id, pre-params and size are filled only for setup rows; for
     * other rows they keep the entity's defaults.
     */
    @Override
    public final ArrayList queryRows(SQLiteDatabase database, String tableName, String moduleId) {
        Cursor cursor = null;
        try {
            int netWorkType = NetworkUtils.getNetWorkType();
            // Network type 0 maps to net limit 0, type 1 to limit 1, and anything else to -1,
            // which skips the query. For example, type 1 admits rows stored with limit 0 or 1,
            // while type 0 admits only limit 0.
            int netLimit = netWorkType != 0 ? netWorkType != 1 ? -1 : 1 : 0;
            String tag = this.tag;
            if (netLimit == -1) {
                LogUtil.e(tag, "cur network unavailable!, query return null!");
                IoUtil.closeQuietly(null);
                return null;
            }
            String orderBy = "event_time desc";
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            // A row is due once the distance between now and its event_time is at least its
            // delay_time. The row limit is the batch size but never below 100, and 100 when config
            // is null. For example, batch size 50 gives 100 and batch size 300 gives 300.
            Cursor query = database.query(tableName, (String[]) null, "net_limit <= ? and deleted =? and abs ( ? - event_time ) >= delay_time", new String[]{String.valueOf(netLimit), String.valueOf(0), String.valueOf(System.currentTimeMillis())}, (String) null, (String) null, orderBy, String.valueOf(config != null && 100 <= config.getModule().getUploadBatchSize() ? config.getModule().getUploadBatchSize() : 100));
            cursor = query;
            // A null or empty cursor yields null rather than an empty list.
            if (query == null || !query.moveToFirst()) {
                IoUtil.closeQuietly(query);
                return null;
            }
            LogUtil.d(tag, "query traceEntity, cursor.count = " + query.getCount());
            ArrayList<TraceDbEntity> arrayList = new ArrayList<TraceDbEntity>(query.getCount());
            do {
                TraceDbEntity entity = new TraceDbEntity();
                entity.setModuleId(moduleId);
                entity.setEventId(query.getString(query.getColumnIndex("event_id")));
                entity.setId(query.getInt(query.getColumnIndex("_id")));
                entity.setEventTime(query.getLong(query.getColumnIndex("event_time")));
                int columnIndex = query.getColumnIndex("st");
                // The start time is read only when the cursor has an st column; otherwise the
                // entity's start time stays unset.
                if (columnIndex != -1) {
                    entity.setstartTime(query.getLong(columnIndex));
                }
                entity.setSid(query.getString(query.getColumnIndex("sid")));
                entity.setParams(MapUtils.jsonToMap(query.getString(query.getColumnIndex("params"))));
                entity.setPierceParams(MapUtils.jsonToMap(query.getString(query.getColumnIndex("pierce_params"))));
                entity.setNo(query.getString(query.getColumnIndex("no")));
                entity.setRid(query.getString(query.getColumnIndex("rid")));
                entity.setMs(query.getString(query.getColumnIndex("ms")));
                entity.setVersionInfo(query.getString(query.getColumnIndex("versionInfo")));
                entity.setDelayTime(query.getInt(query.getColumnIndex("delay_time")));
                boolean setup = query.getInt(query.getColumnIndex("setup")) == 1;
                entity.setSetup(setup);
                if (setup) {
                    entity.setNetLimit(query.getInt(query.getColumnIndex("net_limit")));
                    entity.setTraceId(query.getString(query.getColumnIndex("tid")));
                    entity.setPreParams(MapUtils.jsonToMap(query.getString(query.getColumnIndex("pre_params"))));
                    entity.setSize(query.getLong(query.getColumnIndex("size")));
                }
                arrayList.add(entity);
            } while (query.moveToNext());
            IoUtil.closeQuietly(query);
            return arrayList;
        } catch (Throwable th) {
            IoUtil.closeQuietly(cursor);
            throw th;
        }
    }

    /**
     * Prunes the module's table using the helper's writable database; a null database or an
     * exception is only logged.
     */
    @Override
    public final void deleteByModule(String moduleId) {
        String str = this.tag;
        try {
            SQLiteDatabase writableDatabase = ((SqliteTraceDbHelper) helper).getWritableDatabase();
            if (writableDatabase == null) {
                LogUtil.w(str, "onUploadTraceFail get db null!");
            } else {
                maybeDeleteExpireData(writableDatabase, moduleId);
            }
        } catch (Exception e) {
            LogUtil.e(str, "onUploadTraceFail get db error! " + e.getMessage());
        }
    }

    /**
     * Runs after a single insert with the returned row id. On success the event is reported with
     * status 1. Then, if the network, tracker, power, screen and EIP checks all pass, an event
     * whose config has random delay of 0 or less goes to the upload check. Every other case goes
     * to pruning. On failure, status 4 is reported and discard reason 3 is recorded.
     */
    @Override
    public final void afterInsert(SQLiteDatabase database, DbEntity traceEntity, int insert) {
        TraceDbEntity entity = (TraceDbEntity) traceEntity;
        String str = this.tag;
        if (insert > 0) {
            PCConnUtil.eventReport(entity.getRid(), 1, (String) null);
            if (NetworkUtils.isAvailable() && ConfigUtils.isTrackerEnabled2() && !ModuleStateRecorder.getInstance().isPowerSavingRunning() && ModuleStateRecorder.getInstance().isScreenOn() && ModuleStateRecorder.getInstance().checkEip()) {
                ModuleConfig config = ConfigManager.getInstance().getModuleConfig(entity.getModuleId());
                // A missing module config ends here, with neither an upload check nor pruning.
                if (config == null) {
                    return;
                }
                ModuleConfig.EventConfig eventConfig = config.getEventConfig(entity.getEventId());
                // An event with no event config, or with a positive random delay, falls through to
                // pruning.
                if (eventConfig != null && eventConfig.getRandomDelay() <= 0) {
                    maybeUploadTraceData(entity.getModuleId());
                    return;
                }
                maybeDeleteExpireData(database, entity.getModuleId());
                return;
            }
            maybeDeleteExpireData(database, entity.getModuleId());
            return;
        }
        LogUtil.e(str, "insert trace error!!!");
        PCConnUtil.eventReport(entity.getRid(), 4, "insert error");
        QualityManager.getInstance().recordDiscardReason(3, entity.getModuleId(), entity.getEventId());
    }


    @Override
    public final int updateRow(SQLiteDatabase database, String tableName, DbEntity traceEntity) {
        TraceDbEntity traceDbEntity = (TraceDbEntity) traceEntity;
        return 0;
    }

    /**
     * Batch counterpart of afterInsert, using the same gate to choose between the upload check and
     * pruning. A success count of 0 or less, or an empty list, reports every cached entry with
     * status 4. It also records discard reason 3 with the list size as the count.
     */
    @Override
    public final void afterBatchInsert(SQLiteDatabase database, String moduleId, int successCount, List cacheData) {
        String str = this.tag;
        // cacheData.size() is called even when it is empty; a null list would throw here.
        if (successCount <= 0 || CommonUtils.isCollectionEmpty(cacheData)) {
            LogUtil.e(str, "insert single error!!!");
            reportEvents(cacheData, 4, "insert error");
            QualityManager.getInstance().recordDiscard(moduleId, 3, cacheData.size(), null);
            return;
        }
        // Every cached entity is reported with status 1 once the batch insert succeeded.
        reportEvents(cacheData, 1, (String) null);
        if (NetworkUtils.isAvailable() && ConfigUtils.isTrackerEnabled2() && !ModuleStateRecorder.getInstance().isPowerSavingRunning() && ModuleStateRecorder.getInstance().isScreenOn() && ModuleStateRecorder.getInstance().checkEip()) {
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            if (config == null) {
                // As in the single path, a missing module config skips both the upload check and
                // pruning.
                return;
            }
            // Any configured event without random delay runs the upload check for the batch, as the
            // single insert path does; otherwise the batch only goes to pruning.
            if (!CommonUtils.isCollectionEmpty(cacheData)) {
                for (TraceDbEntity traceDbEntity : (List<TraceDbEntity>) cacheData) {
                    ModuleConfig.EventConfig eventConfig = config.getEventConfig(traceDbEntity.getEventId());
                    if (eventConfig != null && eventConfig.getRandomDelay() <= 0) {
                        maybeUploadTraceData(moduleId);
                        return;
                    }
                }
            }
            maybeDeleteExpireData(database, moduleId);
            return;
        }
        maybeDeleteExpireData(database, moduleId);
    }

    /**
     * Hands the upload to TraceManager, passing needDeleting through unchanged.
     */
    @Override
    public final void startUpload(String moduleId, boolean needDeleting) {
        TraceManager.getInstance().uploadTraceFromDb(moduleId, needDeleting);
    }

    @Override
    public final DatabaseHelperBase createHelper() {
        return new SqliteTraceDbHelper();
    }

    @Override
    public final String createTag() {
        return RuleUtil.genTag("SqliteTraceDao");
    }

    /**
     * Prunes a module's table only when its counted rows have reached the configured max size.
     * Stage one deletes rows at least 15 days old whose te is not 1. Stage two runs if the table
     * is still at or above max and deletes the oldest rows by _id. Event ids are read before each
     * delete, since the rows are gone afterwards, and are reported after the lock is released. A
     * null config only logs; exceptions are logged, and the cursor is always closed.
     */
    public final void maybeDeleteExpireData(SQLiteDatabase database, String moduleId) {
        String str = this.tag;
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            LogUtil.e(str, "may delete trace data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] strArr2;
            // Counting, both deletes and the refresh of the cached counts share one lock, so the
            // cached values match what this pass removed.
            synchronized (this.lock) {
                int moduleCountInTable = count(moduleId);
                int j = config.getModule().getMaxSize();
                if (moduleCountInTable < j) {
                    // Returning early here skips the discard report; the finally block then closes
                    // a null cursor.
                    return;
                }
                LogUtil.d(str, "delete expireData!!!");
                String tableName = ((SqliteTraceDbHelper) helper).getTableName(moduleId);
                // rows older than 15 days
                long currentTimeMillis = System.currentTimeMillis() - 1296000000L;
                LogUtil.d(str, "delete begin time = " + currentTimeMillis);
                // Rows with te equal to 1 survive age pruning however old they are. The cutoff is
                // now minus 15 × 86,400,000 ms.
                cursor = database.query(tableName, new String[]{"event_id"}, "event_time <= ?  and te <> 1", new String[]{String.valueOf(currentTimeMillis)}, (String) null, (String) null, (String) null);
                strArr2 = cursorToEventIds(cursor);
                int delete = database.delete(tableName, "event_time <= ?  and te <> 1", new String[]{String.valueOf(currentTimeMillis)});
                if (delete > 0) {
                    int i = moduleCountInTable - delete;
                    LogUtil.d(str, "delCount = " + delete + ", curCount = " + i);
                    moduleCountInTable = i;
                } else {
                    // When nothing was deleted, the ids just read are dropped, so stage one
                    // reports no discards.
                    strArr2 = null;
                }
                int j2 = config.getModule().getMaxSize();
                if (moduleCountInTable >= j2) {
                    LogUtil.i(str, "table " + moduleId + " is full! delete more!!!");
                    // Removes the excess plus a margin of 10% of max size, capped at 100. Example:
                    // count 1050 and max 1000 give 50 + min(100, 100) = 150 rows. Count 500 and
                    // max 500 give 0 + 50 = 50 rows.
                    int min = (moduleCountInTable - config.getModule().getMaxSize()) + Math.min((int) (((float) config.getModule().getMaxSize()) * 0.1f), 100);
                    // Ascending _id order picks the earliest inserted rows first.
                    String str2 = "_id in (select _id from " + tableName + " order by _id limit " + min + ")";
                    // The stage-one cursor is closed before the variable is reused, so finally
                    // only has the stage-two cursor left to close.
                    IoUtil.closeQuietly(cursor);
                    cursor = database.query(tableName, new String[]{"event_id"}, str2, (String[]) null, (String) null, (String) null, (String) null);
                    String[] cursorToEventIds = cursorToEventIds(cursor);
                    int delete2 = database.delete(tableName, str2, (String[]) null);
                    if (delete2 > 0) {
                        // Ids from both stages are merged into one discard list.
                        strArr2 = CommonUtils.concatArrays(strArr2, cursorToEventIds);
                        int i = moduleCountInTable - delete2;
                        LogUtil.d(str, "delCount = " + delete2 + ", curCount = " + i);
                        moduleCountInTable = i;
                    }
                }
                // Stores the recalculated row count and a fresh delayed count from the database,
                // which maybeUploadTraceData reads through count and getDelayCount.
                counts.put(moduleId, moduleCountInTable);
                int delayedCount2 = countDelayed(database, moduleId);
                this.delayCounts.put(moduleId, delayedCount2);
            }
            // Reported outside the lock; the ids may be null when neither stage deleted anything.
            QualityManager.getInstance().recordDiscardList(moduleId, strArr2);
        } catch (Exception e) {
            LogUtil.e(str, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Starts an upload without deleting only when rows not held back by delay reach the batch
     * size. Example: 120 rows with 30 delayed and batch size 100 give 90, which is below 100, so
     * no upload starts.
     */
    public final void maybeUploadTraceData(String moduleId) {
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        String str = this.tag;
        if (config == null) {
            LogUtil.e(str, "may upload trace data error, config is null");
        } else if (count(moduleId) - getDelayCount(moduleId) < config.getModule().getUploadBatchSize()) {
        } else {
            LogUtil.d(str, "trigger upload data");
            TraceManager.getInstance().uploadTraceFromDb(moduleId, false);
        }
    }

    /**
     * Collects event_id from each row after the cursor's current position into an array sized to
     * the cursor count. Empty ids are skipped, which leaves null slots at the end. For example,
     * rows "a", "" and "b" give {a, b, null}. A null cursor returns null.
     */
    public static String[] cursorToEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] strArr = new String[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String string = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(string)) {
                    strArr[i] = string;
                    i++;
                }
            }
        }
        return strArr;
    }

    /**
     * The instance is created on first access to Holder, and the class loader makes that creation
     * happen only once.
     */
    public static final class Holder {
        public static final TraceSqliteDao INSTANCE = new TraceSqliteDao();
    }
}
