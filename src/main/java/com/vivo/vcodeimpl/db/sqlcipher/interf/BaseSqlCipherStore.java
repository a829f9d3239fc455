/*
 * Stores DbEntity records in per-module tables of an SQLCipher database and keeps each module's
 * row count and delayed-row count cached in memory, so callers rarely need to run counting
 * queries. Subclasses supply the helper, the row mapping and the callbacks. This base class opens
 * the database, creates tables on demand, updates the caches after single and batch inserts and
 * deletes, and reports failures through QualityManager and PCConnUtil. Inserts and deletes change
 * the caches while holding `lock`. The expected order is to call prepare(moduleId) to seed the
 * caches, then use insert, insertAll, queryByModule, delete and deleteBatch; clear decides whether
 * startUpload is called.
 */
package com.vivo.vcodeimpl.db.sqlcipher.interf;

import android.content.ContentValues;
import android.content.Context;
import android.util.ArrayMap;

import app.text.AppUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.DbEntity;

import app.common.CommonUtils;

import event.QualityManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteDatabase;

import sqlcipherdb.SqlCipherUtils;

/**
 * T is the stored record type. P is the helper that names, creates, checks and counts tables;
 * every table operation here goes through it.
 */
public abstract class BaseSqlCipherStore<T extends DbEntity, P extends BaseSqlcipherDbHelper> {
    /**
     * Assigned during construction by calling the subclass's getEntityName(), so an override must not
     * rely on subclass fields that have not been initialised yet.
     */
    protected final String tag = getEntityName();

    /**
     * Assigned during construction by calling the subclass's getDbHelper(), so it must not
     * depend on subclass fields either.
     */
    protected final P dbHelper = getDbHelper();

    /**
     * 记录每个module最新的数量
     */
    protected final Map<String, Integer> moduleCounts = Collections.synchronizedMap(new ConcurrentHashMap<String, Integer>());
    /**
     * 记录延迟上报数量
     */
    protected final Map<String, Integer> delayCounts = Collections.synchronizedMap(new ConcurrentHashMap<String, Integer>());

    /**
     * 数据库操作锁
     */
    protected final Object lock = new Object();

    /**
     * 连续触发上报的次数
     */
    private final AtomicInteger uploadCounter = new AtomicInteger(0);

    /**
     * 由子类创建数据库帮助类
     */
    public abstract P getDbHelper();


    /**
     * Its value serves both as the log tag and as the argument to each entity's checkValid call.
     */
    public abstract String getEntityName();


    /**
     * 除表不存在外，其他错误不建表
     */
    public void prepare(String moduleId) {
        LogUtil.d(tag, "init db " + moduleId);

        // SqlCipherUtils.init receives the tracker's context on every prepare call, before any
        // database is opened.
        Context context = TrackerConfigImpl.getInstance().getContext();
        SqlCipherUtils.init(context);

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // When the database is null, prepare returns without touching the caches and without
            // calling onTableReady.
            if (db == null) {
                LogUtil.e(tag, "open db error!!! return.");
                return;
            }
            String tableName = dbHelper.getTableName(moduleId);
            synchronized (lock) {
                // A newly created table starts both caches at zero. An existing table is counted
                // from disk, so the caches reflect rows that are already stored.
                if (!dbHelper.isTableExist(db, tableName)) {
                    dbHelper.createTable(db, tableName);
                    moduleCounts.put(moduleId, 0);
                    delayCounts.put(moduleId, 0);
                } else {
                    // Both reads run inside the lock, so no insert or delete from this class can
                    // change the table between them.
                    int curCount = queryCount(db, moduleId);
                    moduleCounts.put(moduleId, curCount);
                    int delayCount = getRegularCount(db, moduleId);
                    delayCounts.put(moduleId, delayCount);
                }
            }
            // Runs only after the caches have been seeded, and outside the lock. It is skipped
            // when the database is null or an exception is thrown.
            onTableReady();
        } catch (Exception e) {
            LogUtil.e(tag, "init table error " + moduleId, e);
        }
    }

    /**
     * Returns 0 for a null database; otherwise it takes the count from the helper's getTableCount
     * for the module's table.
     */
    private int queryCount(SQLiteDatabase db, String moduleId) {
        if (db == null) {
            return 0;
        }
        int result = 0;
        String tableName = dbHelper.getTableName(moduleId);
        result = dbHelper.getTableCount(db, tableName);
        return result;
    }

    /**
     * Empty hook for subclasses, reached at the end of a successful prepare.
     */
    public void onTableReady() {

    }

    /**
     * Refreshes lazily: whenever the cached value reads as zero, the table is counted again and
     * the cache is overwritten. A module that really is empty therefore costs one count query per
     * call.
     */
    public int count(String moduleId) {
        if (CommonUtils.getIntFromMap(moduleId, moduleCounts) == 0) {
            Integer count = queryCount(dbHelper.getWritableDatabase(), moduleId);
            moduleCounts.put(moduleId, count);
        }
        return CommonUtils.getIntFromMap(moduleId, moduleCounts);
    }

    /**
     * Follows the same lazy pattern as count, but for the delayed-row cache, which is refilled
     * from getRegularCount.
     */
    public int getDelayCount(String moduleId) {
        if (CommonUtils.getIntFromMap(moduleId, delayCounts) == 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Integer count = getRegularCount(db, moduleId);
            delayCounts.put(moduleId, count);
        }
        return CommonUtils.getIntFromMap(moduleId, delayCounts);
    }

    /**
     * Returns 0 for a null database, otherwise the helper's getTableReguCount. prepare,
     * getDelayCount and deleteBatch use it to reload the delayed-row cache from disk.
     */
    public int getRegularCount(SQLiteDatabase db, String moduleId) {
        int result = 0;
        if (db == null) {
            return result;
        }
        String tableName = dbHelper.getTableName(moduleId);
        result = dbHelper.getTableReguCount(db, tableName);
        return result;
    }

    /**
     * Validates the entity, creates the table if needed, writes the row with insertRow, updates
     * the caches and calls onInserted. Failures record discard reason 15 (no database) or 3
     * (exception) and send code 4 to PCConnUtil.
     */
    public void insert(T entity) {
        AppUtils.logDebug(tag, "insert " + entity.getType() + ", " + entity.getModuleId() + ", " + entity.getEventId());
        // Runs before the try block, so anything checkValid throws reaches the caller instead of
        // being recorded as a discard.
        entity.checkValid(getEntityName());
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(tag, "insert get db error!!" + entity.getEventId());
                QualityManager.getInstance().recordDiscardReason(15, entity.getModuleId(), entity.getEventId());
                PCConnUtil.eventReport(entity.getRid(), 4, "db error");
                return;
            }
            String tableName = dbHelper.getTableName(entity.getModuleId());
            int rowId;
            synchronized (lock) {
                // The table-existence check runs only when the cached count is zero. Example: if
                // count returns 5, the insert goes straight to insertRow.
                int curCount = count(entity.getModuleId());
                if (curCount == 0 && !dbHelper.isTableExist(db, tableName)) {
                    dbHelper.createTable(db, tableName);
                    moduleCounts.put(entity.getModuleId(), 0);
                    delayCounts.put(entity.getModuleId(), 0);
                }
                // Read before the insert so that the local value can be raised by one if the new
                // row is delayed.
                int delayCount = getDelayCount(entity.getModuleId());
                rowId = insertRow(db, tableName, entity);
                // A positive rowId means the row was written. The entity takes that id, which
                // delete and deleteBatch later use as the _id key. Example: a cached count of 4
                // becomes 5, and a delayed count of 1 becomes 2 only if getDelayTime is above
                // zero.
                if (rowId > 0) {
                    entity.setId(rowId);
                    curCount++;
                    moduleCounts.put(entity.getModuleId(), curCount);
                    if (entity.getDelayTime() > 0) {
                        delayCount++;
                        delayCounts.put(entity.getModuleId(), delayCount);
                    }
                }
                AppUtils.logDebug(tag, "insert id= " + rowId + ", insert " + (rowId > 0) + ", " + entity.getModuleId() + " curCount= " + curCount);
            }
            // Called outside the lock, and also when rowId is zero or negative, so implementations
            // must check rowId themselves.
            onInserted(db, entity, rowId);
        } catch (Exception e) {
            // Any exception raised in the try block, including from insertRow or onInserted, ends
            // up here.
            PCConnUtil.eventReport(entity.getRid(), 4, "db error");
            LogUtil.e(tag, e.getMessage());
            QualityManager.getInstance().recordDiscardReason(3, entity.getModuleId(), entity.getEventId());
        }
    }

    /**
     * Inserts the whole list in one transaction. Each row goes to the table of its own entity's
     * module, but failure reporting and onBatchInserted use this app's own module id, or an empty
     * string when that is null. A failed insertRow does not stop the loop; only rows with a
     * positive rowId are counted.
     */
    public void insertAll(List<T> list) {
        String moduleId = ModuleIdManager.getSelfModuleId();
        if (moduleId == null) {
            moduleId = "";
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(tag, "insert get db error!!" + moduleId);
                reportFailure(list, 4, "db error");
                QualityManager.getInstance().recordDiscardEvent(moduleId, 15);
                return;
            }
            int insertCount = 0;
            synchronized (lock) {
                // Per-module tallies for this batch, which syncCounts merges into the shared
                // caches. Example: three rows for module A (one of them delayed) plus one failed
                // row for B give batchCount {A=3} and delayCount {A=1}.
                Map<String, Integer> batchCount = new ArrayMap<>();
                Map<String, Integer> delayCount = new ArrayMap<>();
                // setTransactionSuccessful is reached only if no insertRow call and no cache merge
                // throws.
                db.beginTransaction();
                String tableName;
                for (T entity : list) {
                    String modulId = entity.getModuleId();
                    tableName = dbHelper.getTableName(modulId);
                    int rowId = insertRow(db, tableName, entity);
                    insertCount = accumulateCounts(insertCount, batchCount, delayCount, entity, modulId, rowId);
                }
                syncCounts(db, batchCount, delayCount);
                db.setTransactionSuccessful();
                LogUtil.d(tag, "insert count= " + list.size() + ", success " + insertCount);
                // On success the transaction ends inside the lock. The finally block ends it only
                // if it is still open; if setTransactionSuccessful was never reached, the writes
                // are rolled back.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
            // insertCount covers the successful rows of all modules in the list.
            onBatchInserted(db, moduleId, insertCount, list);
        } catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
            reportFailure(list, 4, "db error");
            // On an exception, the full list size is recorded as discarded against the app's own
            // module id.
            QualityManager.getInstance().recordDiscardCount(moduleId, list.size());
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * 实现类重写这个方法，执行数据库操作
     */
    public abstract void onInserted(SQLiteDatabase db, T entity, int rowId);

    /**
     * Called after the commit and outside the lock, with the app's own module id, the number of
     * rows written and the full list, including rows that failed.
     */
    public abstract void onBatchInserted(SQLiteDatabase db, String moduleId, int insertCount, List<T> list);


    /**
     * 实现类重写这个方法，执行数据库操作
     */
    public abstract int insertRow(SQLiteDatabase db, String tableName, T entity);

    public abstract int updateRow(SQLiteDatabase db, String tableName, T entity);

    /**
     * queryByModule uses this to load a module's rows; a null result is passed on unchanged.
     */
    public abstract List<T> queryRows(SQLiteDatabase db, String tableName, String moduleId);

    /**
     * 获取 某个module 要上报的数据
     *
     * @param moduleId 模块id
     * @return 返回结果
     */
    public List<T> queryByModule(String moduleId) {
        // Returns null, not an empty list, when the database is missing, the count is zero or the
        // query throws.
        LogUtil.d(tag, "query entities " + moduleId);
        SQLiteDatabase database = null;
        String tableName = null;
        List<T> result = null;
        try {
            database = dbHelper.getWritableDatabase();
            if (database == null) {
                LogUtil.i(tag, "Get db error");
                return result;
            }
            // A zero count, even after count's recount, is treated as a missing table or an empty
            // one, so queryRows is skipped.
            int curCount = count(moduleId);
            if (curCount == 0) {
                // 表不存在
                LogUtil.i(tag, "table not exist or empty");
                return result;
            }
            tableName = dbHelper.getTableName(moduleId);
            result = queryRows(database, tableName, moduleId);
            LogUtil.d(tag, "query entities " + moduleId + "  result.size = " + (result == null ? 0 : result.size())
                    + ", " + moduleId + " curCount= " + count(moduleId));
        } catch (Exception e) {
            LogUtil.e(tag, "query error " + moduleId + e.getMessage());
        }
        return result;
    }

    /**
     * delete entity
     *
     * @param entity entity
     */
    public int delete(T entity) {
        // Deletes one row by _id and lowers the caches. If no row matched, the row is flagged with
        // deleted=1 and discard reason 16 is recorded. Returns the number of rows deleted, or -1
        // when the database is null, the count is zero or an exception occurs.
        LogUtil.d(tag, "delete " + entity.getType() + ", " + entity.getModuleId());
        entity.checkValid(getEntityName());
        SQLiteDatabase db = null;
        String tableName = dbHelper.getTableName(entity.getModuleId());
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                int curCount = count(entity.getModuleId());
                if (curCount == 0) {
                    // 表不存在
                    LogUtil.i(tag, "table not exist or empty");
                    return -1;
                }
                // Matches on the id that insert assigned to the entity.
                int count = db.delete(tableName, "_id =? ", new String[]{String.valueOf(entity.getId())});
                if (count > 0) {
                    // Example: a cached count of 5 with one row removed becomes 4. The delayed
                    // cache falls by the same amount only when this entity has a delay time.
                    curCount -= count;
                    moduleCounts.put(entity.getModuleId(), curCount);

                    if (entity.getDelayTime() > 0) {
                        int delayCount = getDelayCount(entity.getModuleId()) - count;
                        delayCounts.put(entity.getModuleId(), delayCount);
                    }
                } else {
                    // Updates the row with the same _id, so the flag lands only if such a row
                    // exists.
                    markDeleted(db, tableName, entity);
                    QualityManager.getInstance().recordDiscardEvent(entity.getModuleId(), 16);
                }
                LogUtil.d(tag, "delete id= " + count + ", del " + (count > 0) + ", " + entity.getModuleId() + " curCount= " + curCount);
                // Receives the delete result, which may be 0.
                onRowsRemoved(count);
                return count;
            }
        } catch (Exception e) {
            LogUtil.e(tag, "Could not delete data in table " + tableName
                    + " , id = " + entity.getId(), e);
            QualityManager.getInstance().recordDiscardEvent(entity.getModuleId(), 16);
        }
        return -1;
    }

    /**
     * 批量删除
     */
    public int deleteBatch(String moduleId, List<T> entityList) {
        // Removes many rows with one DELETE using an IN clause over the ids of entityList,
        // skipping null entities and ids of 0; every id is looked up in moduleId's table. Returns
        // the number deleted, 0 when no id is usable, and -1 for a null database, a zero count or
        // an exception.
        String tableName = dbHelper.getTableName(moduleId);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                int curCount = count(moduleId);
                // Read before the delete so that the delayed cache can be adjusted locally when
                // the whole batch is removed.
                int delayCount = getDelayCount(moduleId);
                if (curCount == 0) {
                    LogUtil.w(tag, "table not exist or empty");
                    return -1;
                }
                // The array is sized for the whole list, then trimmed by copyOf to the usable ids.
                // Example: five entities, one null and one with id 0, leave three ids.
                String[] ids = new String[entityList.size()];
                int idCount = 0;
                int delay = 0;
                for (T entity : entityList) {
                    if (entity != null && entity.getId() != 0) {
                        ids[idCount++] = String.valueOf(entity.getId());
                        if (entity.getDelayTime() > 0) {
                            delay++;
                        }
                    }
                }
                if (idCount == 0) {
                    return 0;
                }
                ids = Arrays.copyOf(ids, idCount);
                // Builds one placeholder per id, for example three ids give "(?,?,?)".
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for (int i = 0; i < ids.length; i++) {
                    sb.append("?,");
                }
                // idCount is at least one at this point, so there is always a trailing comma to
                // drop.
                sb.delete(sb.length() - 1, sb.length());
                String where = "_id in " + sb.append(")").toString();
                int count = db.delete(tableName, where, ids);

                if (count > 0) {
                    curCount -= count;
                    moduleCounts.put(moduleId, curCount);
                    // On partial success the code cannot tell which rows went, so the delayed
                    // cache is reloaded from disk when the batch held delayed entities, and the
                    // whole batch is flagged through markFailedRecords.
                    if (idCount != count) {
                        LogUtil.w(tag, "some records can not be deleted!");
                        if (delay > 0) {
                            // 判断延迟上报剩余数量
                            delayCount = getRegularCount(db, moduleId);
                            delayCounts.put(moduleId, delayCount);
                        }
                        // 删除成功的条数和实际要删除的条数不一致时，进行标记
                        markFailedRecords(db, tableName, moduleId, entityList);
                        QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
                    } else if (delay > 0) {
                        delayCount -= delay;
                        delayCounts.put(moduleId, delayCount);
                    }
                } else {
                    // 删除失败，执行标记
                    markFailedRecords(db, tableName, moduleId, entityList);
                    QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
                }
                LogUtil.d(tag, "deleteBatch count= " + count + ", delete " + (count > 0) + ", " + moduleId
                        + " curCount= " + curCount);
                // Reached with whatever count the delete returned, including 0.
                onModuleRowsRemoved(moduleId, count);
                return count;
            }
        } catch (Exception e) {
            LogUtil.e(tag, "Could not delete entities in table " + tableName + " , list size = "
                    + entityList.size(), e);
            QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
        }
        return -1;
    }

    /**
     * update entity
     *
     * @param entity entity
     */
    public void update(T entity) {
        // Writes the entity's row through updateRow after the zero-count check. It takes no lock
        // and leaves the caches alone, because the number of rows does not change; failures are
        // only logged.
        LogUtil.d(tag, "update " + entity.getType() + ", moduleId = " + entity.getModuleId());
        entity.checkValid(getEntityName());
        SQLiteDatabase db = null;
        String tableName = dbHelper.getTableName(entity.getModuleId());
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "delete entity error, get db null");
                return;
            }
            int curCount = count(entity.getModuleId());
            if (curCount == 0) {
                LogUtil.i(tag, "table not exist or empty");
                return;
            }
            int count = updateRow(db, tableName, entity);
            if (count > 0) {
                LogUtil.d(tag, "update success ! count = " + count);
            } else {
                LogUtil.i(tag, "update fail !");
            }
            LogUtil.d(tag, "update id = " + entity.getId() + ", update " + (count > 0) + ", " + entity.getModuleId()
                    + " curCount= " + curCount);
        } catch (Exception e) {
            LogUtil.e(tag, "Could not delete data in table " + tableName
                    + " , id = " + entity.getId(), e);
        }
    }

    /**
     * 通知实现类，外部删除了消息
     *
     * @param count 删除的数量
     */
    public abstract void onRowsRemoved(int count);

    public abstract void onModuleRowsRemoved(String moduleId, int count);

    /**
     * Sets the deleted column to 1 on the row with the entity's _id; clearDeletedRecords later
     * removes rows flagged this way.
     */
    public void markDeleted(SQLiteDatabase db, String tableName, T entity) {
        ContentValues value = new ContentValues(1);
        value.put("deleted", 1);
        db.update(tableName, value, "_id =?", new String[]{String.valueOf(entity.getId())});
    }

    public void reportFailure(List<T> list, int errorCode, String description) {
        // Each entity's rid is reported to PCConnUtil only when a PC connection exists and the
        // list is not empty.
        if (!PCConnUtil.isConnection() || CommonUtils.isCollectionEmpty(list)) {
            return;
        }
        for (T entity : list) {
            PCConnUtil.eventReport(entity.getRid(), errorCode, description);
        }
    }

    /**
     * Deletes every row flagged deleted=1 and lowers the cached count by the number removed.
     * Example: a cache of 10 with 3 flagged rows becomes 7.
     */
    public void clearDeletedRecords(SQLiteDatabase db, String tableName, String moduleId) {
        // Read before the delete so that subtracting the result gives the new total.
        int curCount = count(moduleId);
        int count = db.delete(tableName, "deleted =?", new String[]{String.valueOf(1)});
        LogUtil.d(tag, "clearDeletedRecords " + count);
        if (count > 0) {
            moduleCounts.put(moduleId, curCount - count);
        }
    }

    /**
     * 清除已标记的记录后，把这批记录标记为已删除
     */
    private void markFailedRecords(SQLiteDatabase db, String tableName, String moduleId, List<T> entityList) {
        // Called only from deleteBatch while it holds the lock, so these cache changes cannot
        // interleave with other inserts or deletes.
        clearDeletedRecords(db, tableName, moduleId);
        for (T entity : entityList) {
            markDeleted(db, tableName, entity);
        }
    }

    /**
     * 通知实现类上报数据
     */
    public abstract void startUpload(String moduleId, boolean success);


    // ************上报
    public void clear(String moduleId) {
        // Removes nothing; it decides whether to trigger an upload. It returns early when there is
        // no network, no module config or no cached rows.
        if (!NetworkUtils.isAvailable()) {
            return;
        }
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (moduleConfig == null) {
            LogUtil.e(tag, "onDeleteBatchComplete upload single data error, config is null");
            return;
        }
        int curCount = count(moduleId);
        if (curCount == 0) {
            // 表不存在 || 没有数据非即时上报的数据上报
            LogUtil.i(tag, "uploadCount is not enough or curCount is empty");
            return;
        }
        // Counts, across all modules, the calls that pass the checks above. The tenth call resets
        // the counter and skips the upload. Example: calls 1 to 9 upload, call 10 resets, and call
        // 11 counts as 1 again.
        int count = uploadCounter.incrementAndGet();
        if (count >= 10) {
            uploadCounter.set(0);
            LogUtil.i(tag, "upload count is reach the limit");
            return;
        }
        // Tells startUpload whether the stored rows reached the module's trigger size. Example:
        // with triggerUpSize 50, 60 rows give true and 30 rows give false.
        startUpload(moduleId, curCount >= moduleConfig.getModule().getTriggerUpSize());
    }


    /**
     * Adds one successful row to the batch tallies and returns the new total. A rowId of zero or
     * less leaves the tallies unchanged and gives the entity no id.
     */
    private int accumulateCounts(int insertCount, Map<String, Integer> batchCountMap, Map<String, Integer> delayCountMap, T entity, String moduleId, int rowId) {
        if (rowId > 0) {
            entity.setId(rowId);
            //batch
            insertCount++;
            Integer batchCount = batchCountMap.get(moduleId);
            if (batchCount == null) {
                batchCount = 0;
            }
            batchCount++;
            batchCountMap.put(moduleId, batchCount);
            //delay
            if (entity.getDelayTime() > 0) {
                Integer delayCount = delayCountMap.get(moduleId);
                if (delayCount == null) {
                    delayCount = 0;
                }
                delayCount++;
                delayCountMap.put(moduleId, delayCount);
            }

        }
        return insertCount;
    }


    /**
     * Merges the batch tallies into the shared caches. A module that already has a cached entry
     * gets its tally added. A module with no entry is loaded through count(), and its table is
     * created if it is still missing.
     */
    private void syncCounts(SQLiteDatabase db, Map<String, Integer> batchCountMap, Map<String, Integer> delayCountMap) {
        if (batchCountMap.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(tag, " batch count : " + JsonUtil.map2json(batchCountMap));
            }
            for (Map.Entry<String, Integer> entry : batchCountMap.entrySet()) {
                String moduleId = entry.getKey();
                Integer c = entry.getValue();
                Integer count = moduleCounts.get(moduleId);
                if (count == null) {
                    // 表不存在
                    if (count(moduleId) == 0) {
                        String tableName = dbHelper.getTableName(moduleId);
                        if (!dbHelper.isTableExist(db, dbHelper.getTableName(moduleId))) {
                            dbHelper.createTable(db, tableName);
                            moduleCounts.put(moduleId, 0);
                            delayCounts.put(moduleId, 0);
                        }
                    }
                } else {
                    count += c;
                    moduleCounts.put(moduleId, count);
                }
            }
        }

        if (delayCountMap.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(tag, " batch count : " + JsonUtil.map2Str(delayCountMap));
            }
            for (Map.Entry<String, Integer> entry : delayCountMap.entrySet()) {
                String moduleId = entry.getKey();
                Integer c = entry.getValue();
                Integer count = delayCounts.get(moduleId);
                if (count == null) {
                    // A missing delayed entry is loaded through getDelayCount, which stores the
                    // value it reads in delayCounts.
                    count = getDelayCount(moduleId);
                } else {
                    count += c;
                    delayCounts.put(moduleId, count);
                }
            }
        }
    }

}
