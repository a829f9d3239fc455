/*
 * Keeps one cached WCDB SQLiteDatabase, opened through SqlCipherUtils, and brings its stored
 * schema version to the subclass's version on every open by calling onCreate, onUpgrade or
 * onDowngrade inside one transaction. Subclasses supply the database name, the table naming and
 * the column layout. createTable turns that layout into a CREATE TABLE statement whose first
 * column is an autoincrement _id. The other helpers list, count, drop and check tables by querying
 * sqlite_master. The two count queries feed each failure into a per-table error counter, which
 * rebuilds a table after repeated errors.
 */
package com.vivo.vcodeimpl.db.wcdb.interf;

import android.content.Context;
import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import sqlcipherdb.SqlCipherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class WCDBBaseSQLHelper {

    /**
     * Failure count per table name, kept by checkErrorCount; a table's count goes back to 0 once
     * the table is rebuilt.
     */
    private Map<String, Integer> mErrorCountMap = new ConcurrentHashMap<>();
    protected File mDatabaseFile;
    protected Context mContext;
    /**
     * Target schema version that grade applies each time a handle is opened or reopened.
     */
    private final int mNewVersion;
    private static final String TAG = RuleUtil.genTag("WCDBBaseSQLHelper");
    private SQLiteDatabase mDatabase;

    /**
     * The path comes from the context's database directory, so name is a file name; no file is
     * opened here.
     */
    public WCDBBaseSQLHelper(String name, int version) {
        mContext = TrackerConfigImpl.getInstance().getContext();
        this.mDatabaseFile = mContext.getDatabasePath(name);
        mNewVersion = version;
    }


    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            return getDatabaseLocked(true);
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        synchronized (this) {
            return getDatabaseLocked(false);
        }
    }

    /**
     * Reuses the cached handle when it is open and either a read is asked for or the handle is
     * already writable, and drops a closed handle so it gets reopened. This method is public but
     * not synchronized, so callers other than the two getters must hold this helper's lock. It
     * returns null if opening yields null, and on an exception it returns the handle it was
     * working with instead of throwing.
     */
    public SQLiteDatabase getDatabaseLocked(boolean writable) {
        if (mDatabase != null) {
            if (!mDatabase.isOpen()) {
                mDatabase = null;
            } else if (!writable || !mDatabase.isReadOnly()) {
                return mDatabase;
            }
        }
        // At this point the cached handle is either null or open and read-only, which means a
        // write request must upgrade it.
        SQLiteDatabase db = mDatabase;
        try {
            if (db == null) {
                db = SqlCipherUtils.openOrCreate(mContext, mDatabaseFile, getDBName());
            }
            if (db == null) {
                return db;
            }
            if (writable && db.isReadOnly()) {
                db.reopenReadWrite();
            }
            // Runs on every open or reopen, and grade does nothing when the versions already
            // match. If grade throws, mDatabase is not updated, so the handle is not cached.
            grade(db, mNewVersion);
            mDatabase = db;
            return db;
        } catch (Exception e) {
            LogUtil.e(TAG, " get database lock error", e);
            return db;
        } finally {
            // A database that was not kept as the cached instance is closed again
            if (db != null && db != mDatabase) {
                db.close();
            }
        }
    }

    /**
     * Brings the stored version to newVersion inside one transaction. A stored version of 0 counts
     * as a fresh create; otherwise the direction picks downgrade or upgrade.
     */
    private void grade(SQLiteDatabase db, int newVersion) {
        int oldVersion = db.getVersion();
        if (newVersion != oldVersion) {
            db.beginTransaction();
            try {
                if (oldVersion == 0) {
                    onCreate(db);
                } else if (oldVersion > newVersion) {
                    onDowngrade(db, oldVersion, newVersion);
                } else {
                    onUpgrade(db, oldVersion, newVersion);
                }
                // setVersion and setTransactionSuccessful run only when the callback did not
                // throw, so a failed migration rolls back, keeps the old version, and is retried
                // on the next open.
                db.setVersion(newVersion);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.e(TAG, " create database error", e);
                // Rethrown unchecked so that getDatabaseLocked's catch sees it and leaves the
                // handle uncached.
                throw new RuntimeException(e);
            } finally {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Builds the ALTER statement from the raw strings; for example ("t", "rid", "TEXT") gives
     * ALTER TABLE t ADD COLUMN rid TEXT. Errors, such as the column already existing, are only
     * logged, so the calling migration step carries on.
     */
    public void appendColumn(SQLiteDatabase database, String tableName, String columnName, String arg) {
        try {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + arg);
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    /**
     * defaultValue goes into the SQL verbatim, so ("t", "deleted", "INTEGER", "0") gives ALTER
     * TABLE t ADD COLUMN deleted INTEGER DEFAULT 0.
     */
    public void appendColumn(SQLiteDatabase database, String tableName, String columnName, String arg, String defaultValue) {
        try {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + arg + " DEFAULT " + defaultValue);
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    public abstract String getTableName(String eventId);

    public abstract String getDBName();

    public abstract void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion);

    /**
     * Maps column names to SQL types; createTable writes them after _id in the map's iteration
     * order.
     */
    public abstract LinkedHashMap<String, String> columnArgs();

    public void onCreate(SQLiteDatabase database) {
        LogUtil.d(TAG, "create new Single DB");
    }

    public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    /**
     * True when no file exists yet, or when the usable space on the file's volume is at least the
     * file's current size. For example, a 5 MB file with 3 MB free returns false.
     */
    public boolean belowMemThreshold() {
        if (!mDatabaseFile.exists()) {
            return true;
        }
        return mDatabaseFile.getUsableSpace() >= mDatabaseFile.length();
    }

    /**
     * Drops any existing table first, so its rows are lost. With columns event_json TEXT and no
     * TEXT, the SQL is CREATE TABLE IF NOT EXISTS t(_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,event_json TEXT,no TEXT);. An empty column map leaves the table dropped and
     * not recreated.
     */
    public void createTable(SQLiteDatabase database, String tableName) {
        LogUtil.d(TAG, "createTable: " + tableName);
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        LinkedHashMap<String, String> map = columnArgs();
        if (map.isEmpty()) {
            return;
        }
        StringBuilder sb = getDefaultSqlBuilder(tableName);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            sb.append(",");
            sb.append(next.getKey());
            sb.append(" ");
            sb.append(next.getValue());
        }
        sb.append(");");
        database.execSQL(sb.toString());
    }

    private StringBuilder getDefaultSqlBuilder(String tableName) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName);
        sb.append("(");
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        return sb;
    }


    /**
     * Gets the writable handle only to close it, then deletes the file, ignoring failures at both
     * steps. The cached field still refers to the closed handle, and getDatabaseLocked discards it
     * on its next call because it checks isOpen.
     */
    public void deleteDatabase() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null && db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
        }
        try {
            mDatabaseFile.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Counts failures per table: calls one and two store 1 and 2, and the third drops and
     * recreates the table and stores 0. The method is synchronized on this helper, which is the
     * same lock the database getters use.
     */
    private synchronized void checkErrorCount(SQLiteDatabase database, String tableName) {
        try {
            if (mErrorCountMap == null) {
                mErrorCountMap = new ConcurrentHashMap<>();
            }
            Integer integer = mErrorCountMap.get(tableName);
            if (integer == null) {
                integer = 1;
            } else {
                integer++;
            }
            if (integer >= 3) {
                LogUtil.e(TAG, "delete and create table");
                dropTable(database, tableName);
                createTable(database, tableName);
                integer = 0;
            }
            mErrorCountMap.put(tableName, integer);
        } catch (Exception e) {
            LogUtil.e(TAG, "checkError failed ", e);
        }
    }

    public void dropTable(SQLiteDatabase database, String tableName) {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            LogUtil.d(TAG, "DROP TABLE " + tableName);
        } catch (Exception e) {
            LogUtil.e(TAG, "dropTable error " + e.getMessage());
        }
    }

    /**
     * Drops every table listed in sqlite_master except sqlite_sequence. A failing query propagates
     * to the caller, while errors from each drop are logged by dropTable.
     */
    public void dropDb(SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            LogUtil.i(TAG, "dropDb " + getClass().getName());
            cursor = database.query("sqlite_master", new String[]{"name"}, "type =? AND name != ?", new String[]{"table", "sqlite_sequence"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    dropTable(database, tableName);
                }
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Returns null when database is null, when sqlite_master lists no tables, or on an error.
     * Otherwise it returns a list, possibly empty, of the table names that start with prefix.
     */
    public List<String> getAllTablesName(SQLiteDatabase database, String prefix) {
        Cursor cursor = null;
        if (database == null) {
            return null;
        }
        try {
            cursor = database.query("sqlite_master", new String[]{"name"}, " type =? ", new String[]{"table"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<String> tableList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    if (tableName.startsWith(prefix)) {
                        tableList.add(tableName);
                    }
                }
                return tableList;
            }
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllTablesName error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Trims the name before comparing it, and treats null arguments or a query error as the table
     * being absent.
     */
    public boolean isTableExist(SQLiteDatabase database, String tableName) {
        if (tableName == null) {
            return false;
        }
        if (database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            boolean isExist = false;
            cursor = database.query("sqlite_master", new String[]{"COUNT(*)"}, " type =? and name = ? ", new String[]{"table", tableName.trim()}, null, null, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
            return isExist;
        } catch (Exception e) {
            LogUtil.e(TAG, "isTableExist error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * Returns 0 for a null database, an empty result or a failed query. A failure also counts
     * toward rebuilding the table through checkErrorCount.
     */
    public int getTableCount(SQLiteDatabase database, String tableName) {
        if (database == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, new String[]{"COUNT(*)"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get count error from " + tableName + ", " + e.getMessage());
            checkErrorCount(database, tableName);
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return 0;
    }

    /**
     * Counts only rows whose delay_time is above 0; errors are handled the same way as in
     * getTableCount.
     */
    public int getTableReguCount(SQLiteDatabase database, String tableName) {
        if (database == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, new String[]{"COUNT(*)"}, "delay_time > 0", null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get reguCount error from " + tableName + ", " + e.getMessage());
            checkErrorCount(database, tableName);
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return 0;
    }
}
