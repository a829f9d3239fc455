/*
 * Stores pending file-upload events in per-module SQLCipher tables and decides when to trim or
 * upload them. insertFileRow writes one row per event. onInserted receives the new row id, reports
 * the debug status, and then either starts an upload once enough undelayed rows exist or trims
 * expired and excess rows. queryRows returns the next batch of due, undeleted rows, newest first,
 * and updateFileRow records retry counts by file id. Trimming runs under the shared lock and
 * refreshes the per-module count maps moduleCounts and delayCounts.
 */
package filedb;

import android.content.ContentValues;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.common.MapUtils;
import app.upload.FileManager;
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
import com.vivo.vcodeimpl.db.sqlcipher.interf.BaseSqlCipherStore;
import com.vivo.vcodeimpl.db.sqlcipher.interf.BaseSqlcipherDbHelper;
import event.QualityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public final class SqlcipherFileDao extends BaseSqlCipherStore implements DbAccess {
    private static final String TAG = RuleUtil.genTag("SqlcipherFileDao");

    @Override
    public final String getEntityName() {
        return RuleUtil.genTag("SqlcipherFileDao");
    }

    /**
     * The removal and clear hooks are empty, so these events add no work for file records.
     */
    @Override
    public void onRowsRemoved(int removeCount) {
    }

    @Override
    public void deleteByModule(String module) {
    }

    /**
     * A new helper object is built on each call.
     */
    @Override
    public BaseSqlcipherDbHelper getDbHelper() {
        return new SqlcipherFileDbHelper();
    }

    @Override
    public void clear(String moduleId) {
    }

    @Override
    public void onModuleRowsRemoved(String moduleId, int count) {
    }

    /**
     * Selects rows not marked deleted whose start time lies at least their own delay away from
     * now, newest first. The limit is the module's upload batch size but never below 100: a batch
     * size of 50 gives 100, 300 gives 300, and no config gives 100. Returns null, not an empty
     * list, when nothing matches, and the cursor is closed in every case.
     */
    @Override
    public List<FileEventRecord> queryRows(SQLiteDatabase db, String tableName, String moduleId) {
        List<FileEventRecord> rows = null;
        Cursor cursor = null;
        try {
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            // Because of abs, a row with delay 60000 that started 10 seconds ago is skipped until
            // 60 seconds have passed, and a delay of 0 makes any undeleted row due.
            String whereClause = SqlcipherFileDbHelper.COLUMN_DELETED + " =? and "
                    + "abs ( ? - " + SqlcipherFileDbHelper.COLUMN_START_TIME + " ) >= " + SqlcipherFileDbHelper.COLUMN_DELAY_TIME;
            cursor = db.query(
                    tableName,
                    null,
                    whereClause,
                    new String[]{String.valueOf(0), String.valueOf(System.currentTimeMillis())},
                    null,
                    null,
                    SqlcipherFileDbHelper.COLUMN_START_TIME + " desc",
                    String.valueOf(config != null && 100 <= config.getModule().getUploadBatchSize() ? config.getModule().getUploadBatchSize() : 100));
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(TAG, "query FileDbEntity, cursor.count = " + cursor.getCount());
                rows = new ArrayList<>();
                do {
                    FileEventRecord model = new FileEventRecord();
                    model.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    model.setModuleId(moduleId);
                    String rid = cursor.getString(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_RID));
                    model.setRid(rid);
                    String eventId = cursor.getString(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_EVENT_ID));
                    model.setEventId(eventId);
                    long eventTime = cursor.getLong(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_START_TIME));
                    model.setEventTime(eventTime);
                    int retry = cursor.getInt(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_RETRY));
                    model.setRetry(retry);
                    String fileUUID = cursor.getString(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_FILE_ID));
                    model.setFileId(fileUUID);
                    String url = cursor.getString(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_URL));
                    model.setUrl(url);
                    model.setDelayTime(cursor.getInt(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_DELAY_TIME)));
                    // Params are read back from the JSON text written by insertFileRow, which is
                    // "" when the map was null or empty.
                    model.setParams(MapUtils.jsonToMap(cursor.getString(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_PARAMS))));
                    rows.add(model);
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return rows;
    }

    /**
     * A non-positive count or an empty entity list reports status 4 with "insert error"; otherwise
     * it reports status 1 with no message, the same codes onInserted sends for a single row.
     */
    @Override
    public void onBatchInserted(SQLiteDatabase db, String tableName, int count, List entities) {
        final boolean isFailure = count <= 0 || CommonUtils.isCollectionEmpty(entities);
        reportFailure(entities, isFailure ? 4 : 1, isFailure ? "insert error" : null);
    }

    /**
     * 插入单个文件
     */
    public static int insertFileRow(SQLiteDatabase db, String tableName, FileEventRecord entity) {
        // Builds one row from the record, with deleted set to 0 so queryRows can pick it up. The
        // returned row id is what onInserted tests, and the library returns -1 when the insert
        // fails, for example on a duplicate file_id, which is UNIQUE.
        ContentValues value = new ContentValues();
        value.put(SqlcipherFileDbHelper.COLUMN_EVENT_ID, entity.getEventId());
        value.put(SqlcipherFileDbHelper.COLUMN_START_TIME, entity.getEventTime());
        value.put(SqlcipherFileDbHelper.COLUMN_FILE_ID, entity.getFileId());
        value.put(SqlcipherFileDbHelper.COLUMN_RETRY, entity.getRetry());
        value.put(SqlcipherFileDbHelper.COLUMN_URL, entity.getUrl());
        value.put(SqlcipherFileDbHelper.COLUMN_DELAY_TIME, entity.getDelayTime());
        value.put(SqlcipherFileDbHelper.COLUMN_RID, entity.getRid());
        Map<String, String> params = entity.getParams();
        value.put(SqlcipherFileDbHelper.COLUMN_PARAMS, (params == null || params.isEmpty()) ? "" : MapUtils.mapToJsonObject(entity.getParams()).toString());
        value.put(SqlcipherFileDbHelper.COLUMN_DELETED, 0);
        int eventId = (int) db.insert(tableName, null, value);
        value.clear();
        return eventId;
    }

    @Override
    public int insertRow(SQLiteDatabase db, String tableName, DbEntity entity) {
        // Only FileEventRecord entities are accepted; any other DbEntity fails the cast with a
        // ClassCastException, and the same holds for updateRow.
        return insertFileRow(db, tableName, (FileEventRecord) entity);
    }

    @Override
    public void onInserted(SQLiteDatabase db, DbEntity dbEntity, int eventId) {
        // A positive row id counts as success and reports status 1; any other value reports status
        // 4 and records discard reason 3. After success, upload is considered only on Wi-Fi with
        // tracking enabled, power saving off, the screen on and checkEip passing. In every other
        // case, and when the event has no config of its own or a positive upload delay, the
        // trimming path runs instead. With no module config, nothing more happens.
        FileEventRecord entity = (FileEventRecord) dbEntity;
        if (eventId > 0) {
            // 更新 文件 调试状态
            PCConnUtil.eventReport(entity.getRid(), 1, null);
            // 尝试删除事件表超额数据，如果达到阈值则触发上报文件
            if (NetworkUtils.isWifi()
                    && ConfigUtils.isTrackerEnabled2()
                    && !ModuleStateRecorder.getInstance().isPowerSavingRunning()
                    && ModuleStateRecorder.getInstance().isScreenOn()
                    && ModuleStateRecorder.getInstance().checkEip()) {
                ModuleConfig config = ConfigManager.getInstance().getModuleConfig(entity.getModuleId());
                if (config != null) {
                    ModuleConfig.EventConfig eventConfig = config.getEventConfig(entity.getEventId());
                    if (eventConfig == null || eventConfig.getUploadDelay() > 0) {
                        maybeDeleteExpireData(db, entity);
                    } else {
                        String moduleId = entity.getModuleId();
                        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
                        if (moduleConfig == null) {
                            LogUtil.e(TAG, "may upload file data error, config is null");
                            return;
                        }
                        // Delayed rows are left out. With a count of 120 and a delay count of 20
                        // the regular count is 100, so a batch size of 100 starts an upload.
                        int count = count(moduleId);
                        int delayCount = getDelayCount(moduleId);
                        int regularCount = count - delayCount;
                        if (regularCount >= moduleConfig.getModule().getUploadBatchSize()) {
                            LogUtil.d(TAG, "trigger upload data");
                            startUpload(moduleId, false);
                        }
                    }
                }
            } else {
                maybeDeleteExpireData(db, entity);
            }
        } else {
            LogUtil.e(TAG, "insert file error!!!");
            // 更新 文件 调试状态
            PCConnUtil.eventReport(entity.getRid(), 4, "insert error");
            QualityManager.getInstance().recordDiscardReason(3, entity.getModuleId(), entity.getEventId());
        }
    }

    /**
     * 根据配置判断是否需要删除超额的文件事件
     */
    public final void maybeDeleteExpireData(SQLiteDatabase db, FileEventRecord entity) {
        // Does nothing until the module's count reaches maxEventCount. It then removes rows older
        // than 15 days (1,296,000,000 ms) whose te column is not 1. If the count is still at the
        // limit, it also removes the oldest rows by _id. Event ids are read before each delete,
        // since the rows are gone afterwards, and are reported to QualityManager after the lock is
        // released. Any exception is logged and swallowed.
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(entity.getModuleId());
        if (config == null) {
            LogUtil.e(TAG, "may delete file data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] discardList;
            synchronized (lock) {
                //不包含删除数据的事件，需要删除过期数据和超量数据
                // 超过最大事件计数判定阈值才执行删除操作
                int curCount = count(entity.getModuleId());
                if (curCount < config.getModule().getMaxEventCount()) {
                    return;
                }
                String moduleId = entity.getModuleId();
                String tableName = ((SqlcipherFileDbHelper) dbHelper).getTableName(moduleId);
                // 获取并删除过期的文件数据，过期阈值 15 天
                long timeoutThreshold = System.currentTimeMillis() - 1296000000L;
                String[] columns = {SqlcipherFileDbHelper.COLUMN_EVENT_ID};
                cursor = db.query(
                        tableName,
                        columns,
                        SqlcipherFileDbHelper.COLUMN_START_TIME + " <= ? and te <> 1",
                        new String[]{String.valueOf(timeoutThreshold)}, null, null, null);
                String[] expireDiscardList = eventIdsOf(cursor);
                int delExpire = db.delete(
                        tableName,
                        SqlcipherFileDbHelper.COLUMN_START_TIME + " <= ? and te <> 1",
                        new String[]{String.valueOf(timeoutThreshold)});
                if (delExpire > 0) {
                    // 获取删除过期数据后的数据数量，然后进行最大数量校验
                    discardList = expireDiscardList;
                    curCount = curCount - delExpire;
                    LogUtil.d(TAG, "del expire count = " + delExpire + ", curCount = " + curCount);
                } else {
                    discardList = null;
                }
                // 删除超出的部分及最大限制的 10%
                if (curCount >= config.getModule().getMaxEventCount()) {
                    // Removes the overshoot plus a tenth of the limit. With a limit of 1000 and
                    // 1050 rows left it deletes 1050 - 1000 + 100 = 150, leaving 900, so the next
                    // inserts stay below the limit and skip trimming.
                    int delMostCount = curCount - config.getModule().getMaxEventCount() + (int) (config.getModule().getMaxEventCount() * 0.1);
                    String whereClause = "_id in (select _id from " + tableName + " order by _id limit " + delMostCount + ")";
                    // The expiry cursor is closed before the variable is reused; the last cursor
                    // is closed in finally.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(tableName, columns, whereClause, null, null, null, null);
                    String[] mostDiscardList = eventIdsOf(cursor);
                    int delCount = db.delete(tableName, whereClause, null);
                    if (delCount > 0) {
                        discardList = CommonUtils.concatArrays(discardList, mostDiscardList);
                        curCount = curCount - delCount;
                        LogUtil.d(TAG, "delCount = " + delCount + ", curCount = " + curCount);
                    }
                }
                //更新已存在的数据数量
                moduleCounts.put(moduleId, curCount);
                delayCounts.put(moduleId, getRegularCount(db, moduleId));
            }
            // discardList is null when neither step deleted anything.
            QualityManager.getInstance().recordDiscardList(entity.getModuleId(), discardList);
        } catch (Exception e) {
            LogUtil.e(TAG, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Only file_retry is written, matched by the UNIQUE file_id, so at most one row changes; the
     * result is the number of rows updated.
     */
    public static int updateFileRow(SQLiteDatabase db, String tableName, FileEventRecord entity) {
        ContentValues value = new ContentValues();
        value.put(SqlcipherFileDbHelper.COLUMN_RETRY, entity.getRetry());
        return db.update(
                tableName,
                value,
                SqlcipherFileDbHelper.COLUMN_FILE_ID + " = ? ",
                new String[]{entity.getFileId()});
    }

    @Override
    public int updateRow(SQLiteDatabase db, String tableName, DbEntity entity) {
        return updateFileRow(db, tableName, (FileEventRecord) entity);
    }

    /**
     * Reads the rows of a fresh cursor into an array sized to its row count. Rows with an empty
     * event id are skipped and leave null slots at the end, e.g. ids "a", "", "b" give [a, b,
     * null]. A null cursor gives null.
     */
    public static String[] eventIdsOf(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] discardList = new String[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String eventId = cursor.getString(cursor.getColumnIndex(SqlcipherFileDbHelper.COLUMN_EVENT_ID));
                if (!TextUtils.isEmpty(eventId)) {
                    discardList[index++] = eventId;
                }
            }
        }
        return discardList;
    }

    /**
     * Delegates the upload to FileManager.reportFromDb with the same arguments.
     */
    @Override
    public void startUpload(String module, boolean onStart) {
        FileManager.getInstance().reportFromDb(module, onStart);
    }

    /**
     * Nested holder, so the single instance is created only when Holder is first used.
     */
    public static final class Holder {
        public static final SqlcipherFileDao INSTANCE = new SqlcipherFileDao();
    }
}
