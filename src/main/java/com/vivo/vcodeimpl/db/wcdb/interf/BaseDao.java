/*
 * Stores entities of one kind in a WCDB database, with one table per module named by the helper
 * from createDbHelper. Two per-module caches are kept: tableCounts for all rows and delayCounts
 * for rows with a delay time. Both are reloaded from the table when they read 0, and insert,
 * insertAll, delete, deleteBatch and clearDeletedRecords adjust them, mostly inside synchronized
 * blocks on lock. Subclasses supply row mapping through insertRow, updateRow and queryEntities,
 * and follow-up work through callbacks such as onInserted and onDeleteCount. Rows a delete fails
 * to remove are flagged deleted = 1 for clearDeletedRecords to remove later. Database errors
 * inside the try blocks are caught, logged and reported to QualityManager.
 */
package com.vivo.vcodeimpl.db.wcdb.interf;

import android.content.ContentValues;
import android.util.ArrayMap;

import app.text.AppUtils;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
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

/**
 * Description : 数据库节点的访问操作抽象类
 */
public abstract class BaseDao<T extends DbEntity, P extends WCDBBaseSQLHelper> {
    /**
     * Counts the onDeleteBatchComplete calls that pass its checks. It is reset at 10, so of every
     * ten such calls the tenth skips onUploadCheck.
     */
    private final AtomicInteger uploadCounter = new AtomicInteger(0);
    protected final P dbHelper;
    /**
     * Set by calling the abstract getLogTag while the base constructor runs, before any subclass
     * field initializers. An override must therefore not rely on subclass instance fields.
     */
    protected final String logTag = getLogTag();
    /**
     * Cached row count per module. A missing entry or a 0 is treated as unknown, and count then
     * queries the table again.
     */
    protected final Map<String, Integer> tableCounts = Collections.synchronizedMap(new ConcurrentHashMap());
    /**
     * Cached count per module of rows whose delay time is above 0. It is kept in step with
     * tableCounts, and getDelayCount reloads it through queryReguCount when it reads 0.
     */
    protected final Map<String, Integer> delayCounts = Collections.synchronizedMap(new ConcurrentHashMap());
    /**
     * Held around the SQL that changes a table together with the read-modify-write of both caches,
     * in insert, insertAll, delete, deleteBatch and prepare.
     */
    protected final Object lock = new Object();

    public BaseDao() {
        // createDbHelper also runs before subclass fields are initialized, and after logTag has
        // been set.
        this.dbHelper = createDbHelper();
    }

    /**
     * Tallies one insertAll row into per-batch maps, counting only a rowId above 0. The entity
     * takes rowId as its id and recordCount rises by one. The module's entry in fast is started at
     * 0 if absent and then incremented, and delayMap gets the same when the delay time is above 0.
     * Example: two successful rows for module a, one of them delayed, give fast {a=2} and delayMap
     * {a=1}, and add 2 to the running count.
     */
    private int countRecord(int recordCount, Map<String, Integer> fast, Map<String, Integer> delayMap, T entity, String moduleId, int rowId) {
        if (rowId > 0) {
            entity.setId(rowId);
            recordCount++;
            if (fast.get(moduleId) == null) {
                fast.put(moduleId, 0);
            }
            fast.put(moduleId, Integer.valueOf(fast.get(moduleId).intValue() + 1));
            if (entity.getDelayTime() > 0) {
                if (delayMap.get(moduleId) == null) {
                    delayMap.put(moduleId, 0);
                }
                delayMap.put(moduleId, Integer.valueOf(delayMap.get(moduleId).intValue() + 1));
            }
        }
        return recordCount;
    }

    /**
     * Returns 0 when no database is open, which count then caches as 0.
     */
    private int queryTableCount(SQLiteDatabase database, String moduleId) {
        int tableSize = 0;
        if (database != null) {
            tableSize = this.dbHelper.getTableCount(database, this.dbHelper.getTableName(moduleId));
        }
        return tableSize;
    }

    public abstract P createDbHelper();

    /**
     * Deletes one row by id from its module's table. It returns the rows removed, or 0 when none
     * matched. It returns -1 when the database is null, count returns 0, or an exception is
     * thrown. Example: with a cached count of 5, removing one row stores 4.
     */
    public int delete(T entity) {
        LogUtil.d(this.logTag, "delete " + entity.getType() + ", " + entity.getModuleId());
        entity.checkValid(getLogTag());
        String tableName = this.dbHelper.getTableName(entity.getModuleId());
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            if (db != null) {
                synchronized (this.lock) {
                    int curCount = count(entity.getModuleId());
                    if (curCount == 0) {
                        LogUtil.i(this.logTag, "table not exist or empty");
                        return -1;
                    }
                    int count = db.delete(tableName, "_id =? ", new String[]{String.valueOf(entity.getId())});
                    if (count > 0) {
                        curCount -= count;
                        this.tableCounts.put(entity.getModuleId(), Integer.valueOf(curCount));
                        // The delay count drops only when the deleted entity itself had a delay
                        // time above 0.
                        if (entity.getDelayTime() > 0) {
                            int delayedCount = getDelayCount(entity.getModuleId()) - count;
                            this.delayCounts.put(entity.getModuleId(), Integer.valueOf(delayedCount));
                        }
                    } else {
                        // When no row was removed, the row with this id is flagged deleted = 1 so
                        // clearDeletedRecords can remove it later. The counts stay as they were.
                        markDeleted(db, tableName, entity);
                        QualityManager.getInstance().recordDiscardEvent(entity.getModuleId(), 16);
                    }
                    LogUtil.d(this.logTag, "delete id= " + count + ", del " + (count > 0) + ", " + entity.getModuleId() + " curCount= " + curCount);
                    // Called with the removed count even when it is 0, but not on the -1 paths.
                    onRowsDeleted(count);
                    return count;
                }
            }
            LogUtil.w(this.logTag, "delete entity error, get db null");
            return -1;
        } catch (Exception e) {
            LogUtil.e(this.logTag, "Could not delete data in table " + tableName + " , id = " + entity.getId(), e);
            QualityManager.getInstance().recordDiscardEvent(entity.getModuleId(), 16);
            return -1;
        }
    }

    /**
     * A null database gives 0. prepare, getDelayCount and the partial-delete path of deleteBatch
     * load delayCounts from this result.
     */
    public int queryReguCount(SQLiteDatabase database, String moduleId) {
        int regularCount = 0;
        if (database != null) {
            regularCount = this.dbHelper.getTableReguCount(database, this.dbHelper.getTableName(moduleId));
        }
        return regularCount;
    }

    /**
     * A cached 0 triggers a table query on every call, so an empty table is queried each time. A
     * null writable database also yields 0.
     */
    public int count(String moduleId) {
        if (CommonUtils.getIntFromMap(moduleId, this.tableCounts).intValue() == 0) {
            this.tableCounts.put(moduleId, Integer.valueOf(queryTableCount(this.dbHelper.getWritableDatabase(), moduleId)));
        }
        return CommonUtils.getIntFromMap(moduleId, this.tableCounts).intValue();
    }

    // 批量删除失败时，先清理已标记删除的记录，再把本批记录标记为已删除
    private void deleteEntitiesFallback(SQLiteDatabase db, String tableName, String moduleId, List<T> entities) {
        // Clearing first subtracts only rows that were already flagged. The rows flagged next are
        // not subtracted from tableCounts until a later clear.
        clearDeletedRecords(db, tableName, moduleId);
        // Every entity in the list is flagged, including ones the batch delete already removed;
        // for those, the update matches no row.
        for (T entity : entities) {
            markDeleted(db, tableName, entity);
        }
    }

    /**
     * Called by delete with the number of rows it removed, which can be 0.
     */
    public abstract void onRowsDeleted(int deletedCount);

    /**
     * Entities that are null or have id 0 are skipped, and placeholders are made only for the
     * remaining ids.
     */
    public int deleteBatch(String moduleId, List<T> entities) {
        // Returns the rows removed, or 0 when no entity has a usable id. It returns -1 when the
        // database is null, count returns 0, or an exception is thrown.
        String tableName = this.dbHelper.getTableName(moduleId);
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            if (db != null) {
                synchronized (this.lock) {
                    int itemNum = count(moduleId);
                    int delayNum = getDelayCount(moduleId);
                    if (itemNum != 0) {
                        // Sized for every entity, then trimmed to the i ids actually collected so
                        // placeholders and arguments match. Example: four entities with one null
                        // give three ids.
                        String[] idArgs = new String[entities.size()];
                        int i = 0;
                        int delayCount = 0;
                        for (T entity : entities) {
                            if (entity != null && entity.getId() != 0) {
                                int i2 = i + 1;
                                idArgs[i] = String.valueOf(entity.getId());
                                if (entity.getDelayTime() > 0) {
                                    delayCount++;
                                }
                                i = i2;
                            }
                        }
                        // With no usable ids it returns before any SQL and without calling
                        // onDeleteCount.
                        if (i == 0) {
                            return 0;
                        }
                        idArgs = Arrays.copyOf(idArgs, i);
                        StringBuilder idBuildArgs = new StringBuilder();
                        idBuildArgs.append("(");
                        // Builds "(?,?,...)" with one "?" per idArgs slot. For example, 3 ids
                        // give "(?,?,?)", since the trailing comma is cut below.
                        for (int j = 0; j < idArgs.length; j++) {
                            idBuildArgs.append("?,");
                        }
                        idBuildArgs.delete(idBuildArgs.length() - 1, idBuildArgs.length());
                        StringBuilder argBuilder = idBuildArgs.append(")");
                        int count = db.delete(tableName, "_id in " + argBuilder.toString(), idArgs);
                        if (count > 0) {
                            itemNum -= count;
                            this.tableCounts.put(moduleId, Integer.valueOf(itemNum));
                            // On a partial delete, which delayed rows went is unknown. delayCounts
                            // is therefore reloaded from the table instead of reduced, and the
                            // whole list goes to the fallback. Example: three ids with two removed
                            // lower tableCounts by 2, then all three are flagged.
                            if (i != count) {
                                LogUtil.w(this.logTag, "some records can not be deleted!");
                                if (delayCount > 0) {
                                    delayNum = queryReguCount(db, moduleId);
                                    this.delayCounts.put(moduleId, Integer.valueOf(delayNum));
                                }
                                deleteEntitiesFallback(db, tableName, moduleId, entities);
                                QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
                            } else if (delayCount > 0) {
                                delayNum -= delayCount;
                                this.delayCounts.put(moduleId, Integer.valueOf(delayNum));
                            }
                        } else {
                            // When nothing was removed, tableCounts is not reduced here, only by
                            // whatever clearDeletedRecords deletes.
                            deleteEntitiesFallback(db, tableName, moduleId, entities);
                            QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
                        }
                        LogUtil.d(this.logTag, "deleteBatch count= " + count + ", delete " + (count > 0) + ", " + moduleId + " curCount= " + itemNum);
                        // Receives the batch result even when it is 0.
                        onDeleteCount(moduleId, count);
                        return count;
                    }
                    LogUtil.w(this.logTag, "table not exist or empty");
                    return -1;
                }
            }
            LogUtil.w(this.logTag, "delete entity error, get db null");
            return -1;
        } catch (Exception e) {
            LogUtil.e(this.logTag, "Could not delete entities in table " + tableName + " , list size = " + entities.size(), e);
            QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
            return -1;
        }
    }

    /**
     * Updates one row through updateRow without taking lock and without touching the counts.
     * Nothing is returned: a null database, an empty module, a failed update and any exception are
     * only logged.
     */
    public void update(T entity) {
        LogUtil.d(this.logTag, "update " + entity.getType() + ", moduleId = " + entity.getModuleId());
        entity.checkValid(getLogTag());
        String tableName = this.dbHelper.getTableName(entity.getModuleId());
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(this.logTag, "delete entity error, get db null");
                return;
            }
            int curCount = count(entity.getModuleId());
            if (curCount == 0) {
                LogUtil.i(this.logTag, "table not exist or empty");
                return;
            }
            int count = updateRow(db, tableName, entity);
            if (count > 0) {
                LogUtil.d(this.logTag, "update success ! count = " + count);
            } else {
                LogUtil.i(this.logTag, "update fail !");
            }
            LogUtil.d(this.logTag, "update id = " + entity.getId() + ", update " + (count > 0) + ", " + entity.getModuleId() + " curCount= " + curCount);
        } catch (Exception e) {
            LogUtil.e(this.logTag, "Could not delete data in table " + tableName + " , id = " + entity.getId(), e);
        }
    }

    /**
     * Flags the row with this entity's id by setting its deleted column to 1. The row stays, and
     * counts are unchanged until clearDeletedRecords removes it.
     */
    public void markDeleted(SQLiteDatabase database, String tableName, T entity) {
        ContentValues values = new ContentValues(1);
        values.put("deleted", 1);
        database.update(tableName, values, "_id =?", new String[]{String.valueOf(entity.getId())});
    }

    /**
     * Hook with an empty default. prepare calls it after both caches are set, outside lock.
     */
    public void onTableReady() {
    }

    /**
     * Removes every flagged row in the table. The count is read before the delete so the
     * subtraction starts from the pre-delete value; for example, 10 cached rows with 3 flagged
     * leave 7.
     */
    public void clearDeletedRecords(SQLiteDatabase database, String tableName, String moduleId) {
        int curCount = count(moduleId);
        int delCount = database.delete(tableName, "deleted =?", new String[]{String.valueOf(1)});
        LogUtil.d(this.logTag, "clearDeletedRecords " + delCount);
        if (delCount > 0) {
            this.tableCounts.put(moduleId, Integer.valueOf(curCount - delCount));
        }
    }

    /**
     * Merges one insertAll batch's tallies into the caches. A module with a cached entry, even 0,
     * has its tally added, for example 5 + 2 = 7. A module with no entry gets no addition; count
     * loads its total from the table instead. When that total is 0 and the table is missing, the
     * table is created and both caches are set to 0.
     */
    private void flushCounts(SQLiteDatabase db, Map<String, Integer> fast, Map<String, Integer> delayMap) {
        if (fast.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(this.logTag, " batch count : " + JsonUtil.map2json(fast));
            }
            for (Map.Entry<String, Integer> entry : fast.entrySet()) {
                String moduleId = entry.getKey();
                int cnt = entry.getValue().intValue();
                Integer itemNum = this.tableCounts.get(moduleId);
                if (itemNum == null) {
                    if (count(moduleId) == 0) {
                        String tableName = this.dbHelper.getTableName(moduleId);
                        if (!this.dbHelper.isTableExist(db, this.dbHelper.getTableName(moduleId))) {
                            this.dbHelper.createTable(db, tableName);
                            this.tableCounts.put(moduleId, 0);
                            this.delayCounts.put(moduleId, 0);
                        }
                    }
                } else {
                    this.tableCounts.put(moduleId, Integer.valueOf(itemNum.intValue() + cnt));
                }
            }
        }
        if (delayMap.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(this.logTag, " batch count : " + JsonUtil.map2Str(delayMap));
            }
            // Delayed rows follow the same rule: an absent entry is loaded through getDelayCount
            // rather than incremented.
            for (Map.Entry<String, Integer> entry2 : delayMap.entrySet()) {
                String moduleId2 = entry2.getKey();
                int cnt2 = entry2.getValue().intValue();
                Integer itemNum2 = this.delayCounts.get(moduleId2);
                if (itemNum2 == null) {
                    getDelayCount(moduleId2);
                } else {
                    this.delayCounts.put(moduleId2, Integer.valueOf(itemNum2.intValue() + cnt2));
                }
            }
        }
    }

    /**
     * Inserts one entity into its module's table, creating the table on first use. A row id above
     * 0 marks success: the entity takes it as its id and both caches rise. Example: a cached count
     * of 3 and a new id 17 give entity id 17 and count 4. A null database or an exception reports
     * the rid through PCConnUtil and records a discard reason.
     */
    public void insert(T entity) {
        AppUtils.logDebug(this.logTag, "insert " + entity.getType() + ", " + entity.getModuleId() + ", " + entity.getEventId());
        entity.checkValid(getLogTag());
        try {
            String tableName = this.dbHelper.getTableName(entity.getModuleId());
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(this.logTag, "insert get db error!!" + entity.getEventId());
                PCConnUtil.eventReport(entity.getRid(), 4, "db error");
                QualityManager.getInstance().recordDiscardReason(15, entity.getModuleId(), entity.getEventId());
                return;
            }
            int index;
            synchronized (this.lock) {
                int itemNum = count(entity.getModuleId());
                // The existence check runs only when the cached count is 0, so a module with
                // cached rows skips it.
                if (itemNum == 0 && !this.dbHelper.isTableExist(db, tableName)) {
                    this.dbHelper.createTable(db, tableName);
                    this.tableCounts.put(entity.getModuleId(), 0);
                    this.delayCounts.put(entity.getModuleId(), 0);
                }
                // Read before the insert, so adding one gives the post-insert value.
                int delayNum = getDelayCount(entity.getModuleId());
                index = insertRow(db, tableName, entity);
                if (index > 0) {
                    entity.setId(index);
                    itemNum++;
                    this.tableCounts.put(entity.getModuleId(), Integer.valueOf(itemNum));
                    if (entity.getDelayTime() > 0) {
                        int delayNum2 = delayNum + 1;
                        this.delayCounts.put(entity.getModuleId(), Integer.valueOf(delayNum2));
                    }
                }
                AppUtils.logDebug(this.logTag, "insert id= " + index + ", insert " + (index > 0) + ", " + entity.getModuleId() + " curCount= " + itemNum);
            }
            // Called outside lock with the raw row id, even when the insert failed and the id is 0
            // or below.
            onInserted(db, entity, index);
        } catch (Exception e) {
            LogUtil.e(this.logTag, e.getMessage());
            PCConnUtil.eventReport(entity.getRid(), 4, "db error");
            QualityManager.getInstance().recordDiscardReason(3, entity.getModuleId(), entity.getEventId());
        }
    }

    /**
     * Asks the subclass whether to upload after a batch delete. This happens only while the
     * network is available and the module has a config and rows left. ready is true when the row
     * count has reached the module's trigger size, for example 60 rows against a trigger of 50.
     */
    public void onDeleteBatchComplete(String moduleId) {
        if (NetworkUtils.isAvailable()) {
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            if (config == null) {
                LogUtil.e(this.logTag, "onDeleteBatchComplete upload single data error, config is null");
                return;
            }
            int curCount = count(moduleId);
            if (curCount == 0) {
                LogUtil.i(this.logTag, "uploadCount is not enough or curCount is empty");
                return;
            }
            int count = this.uploadCounter.incrementAndGet();
            if (count >= 10) {
                this.uploadCounter.set(0);
                LogUtil.i(this.logTag, "upload count is reach the limit");
            } else {
                onUploadCheck(moduleId, curCount >= config.getModule().getTriggerUpSize());
            }
        }
    }

    /**
     * Inserts the whole list in one transaction, each entity into its own module's table.
     * Per-module tallies are merged into the caches before committing. Logs, onBatchInserted and
     * discard records receive the self module id, or "" when it is null, not each entity's module.
     */
    public void insertAll(List<T> list) {
        SQLiteDatabase database = null;
        int count = 0;
        String id = ModuleIdManager.getSelfModuleId();
        if (id == null) {
            id = "";
        }
        try {
            database = this.dbHelper.getWritableDatabase();
            if (database != null) {
                synchronized (this.lock) {
                    ArrayMap<String, Integer> fast = new ArrayMap<>();
                    ArrayMap<String, Integer> delayMap = new ArrayMap<>();
                    database.beginTransaction();
                    for (T entity : list) {
                        String moduleId = entity.getModuleId();
                        String tableName = this.dbHelper.getTableName(moduleId);
                        int items = insertRow(database, tableName, entity);
                        count = countRecord(count, fast, delayMap, entity, moduleId, items);
                    }
                    flushCounts(database, fast, delayMap);
                    // The transaction is marked successful only after every row and the cache
                    // merge. An exception before this leaves the finally block to end it without
                    // success, so the inserts are rolled back.
                    database.setTransactionSuccessful();
                    LogUtil.d(this.logTag, "insert count= " + list.size() + ", success " + count);
                    // Ending the transaction here, inside lock, means the finally block finds none
                    // open on the normal path.
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                }
                // Runs after commit, outside lock, with the number of rows that got an id.
                onBatchInserted(database, id, count, list);
            } else {
                LogUtil.e(this.logTag, "insert get db error!!" + id);
                reportFailures(list, 4, "db error");
                QualityManager.getInstance().recordDiscardEvent(id, 15);
            }
        } catch (Exception e) {
            LogUtil.e(this.logTag, e.getMessage());
            reportFailures(list, 4, "db error");
            // On an exception the full list size is recorded as discarded.
            QualityManager.getInstance().recordDiscardCount(id, list.size());
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    /**
     * Sends each entity's rid with the given reason only while PCConnUtil reports a connection and
     * the list is non-empty; otherwise it does nothing.
     */
    public void reportFailures(List<T> list, int discardReason, String reason) {
        if (PCConnUtil.isConnection() && !CommonUtils.isCollectionEmpty(list)) {
            for (T entity : list) {
                String rid = entity.getRid();
                PCConnUtil.eventReport(rid, discardReason, reason);
            }
        }
    }

    /**
     * Must return the new row id; insert and countRecord treat only a value above 0 as success.
     */
    public abstract int insertRow(SQLiteDatabase database, String tableName, T entity);

    public abstract void onInserted(SQLiteDatabase database, T entity, int rowId);

    public abstract void onBatchInserted(SQLiteDatabase database, String moduleId, int insertCount, List<T> list);

    public abstract void onDeleteCount(String moduleId, int count);

    public abstract void onUploadCheck(String moduleId, boolean ready);

    /**
     * Must return the number of rows changed; update treats a value above 0 as success.
     */
    public abstract int updateRow(SQLiteDatabase database, String tableName, T entity);

    public abstract List<T> queryEntities(SQLiteDatabase database, String tableName, String moduleId);

    public abstract String getLogTag();

    /**
     * Returns null when the database is null, the module's count is 0, or an exception is thrown.
     * Otherwise it returns whatever queryEntities returns, which may itself be null. No lock is
     * taken.
     */
    public List<T> queryByModule(String moduleId) {
        List<T> result = null;
        LogUtil.d(this.logTag, "query entities " + moduleId);
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.i(this.logTag, "Get db error");
                return null;
            }
            if (count(moduleId) == 0) {
                LogUtil.i(this.logTag, "table not exist or empty");
                return null;
            }
            result = queryEntities(db, this.dbHelper.getTableName(moduleId), moduleId);
            LogUtil.d(this.logTag, "query entities " + moduleId + " result.size = " + (result == null ? 0 : result.size()) + ", " + moduleId + " curCount= " + count(moduleId));
        } catch (Exception e) {
            LogUtil.e(this.logTag, "query error " + moduleId + e.getMessage());
        }
        return result;
    }

    /**
     * Resets both caches for a module. A missing table is created and both caches are set to 0.
     * For an existing table both are reloaded from it, overwriting any cached values. onTableReady
     * runs only on this success path.
     */
    public void prepare(String moduleId) {
        LogUtil.d(this.logTag, "init db " + moduleId);
        String tableName = this.dbHelper.getTableName(moduleId);
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            if (db != null) {
                synchronized (this.lock) {
                    if (!this.dbHelper.isTableExist(db, tableName)) {
                        this.dbHelper.createTable(db, tableName);
                        this.tableCounts.put(moduleId, 0);
                        this.delayCounts.put(moduleId, 0);
                    } else {
                        this.tableCounts.put(moduleId, Integer.valueOf(queryTableCount(db, moduleId)));
                        this.delayCounts.put(moduleId, Integer.valueOf(queryReguCount(db, moduleId)));
                    }
                }
                onTableReady();
                return;
            }
            LogUtil.e(this.logTag, "open db error!!! return.");
        } catch (Exception e) {
            LogUtil.e(this.logTag, "init table error " + moduleId, e);
        }
    }

    /**
     * Loads lazily like count: a cached 0 triggers queryReguCount, so a module with no delayed
     * rows is queried on every call.
     */
    public int getDelayCount(String moduleId) {
        if (CommonUtils.getIntFromMap(moduleId, this.delayCounts).intValue() == 0) {
            this.delayCounts.put(moduleId, Integer.valueOf(queryReguCount(this.dbHelper.getWritableDatabase(), moduleId)));
        }
        return CommonUtils.getIntFromMap(moduleId, this.delayCounts).intValue();
    }
}
