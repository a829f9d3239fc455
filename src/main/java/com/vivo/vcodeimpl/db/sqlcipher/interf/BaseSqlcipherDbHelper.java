/*
 * Manages an SQLCipher-backed SQLite database file in the app's database directory for the
 * tracker, and gives subclasses shared schema tools. A subclass supplies the column set through
 * columnArgs, and createTable turns it into a CREATE TABLE statement after an autoincrement _id
 * key. Upgrade helpers add columns with ALTER TABLE, and query sqlite_master to list, check or
 * drop tables. The count queries share a per-table error counter: after repeated failures on one
 * table, that table is dropped and rebuilt through createTable.
 */
package com.vivo.vcodeimpl.db.sqlcipher.interf;

import android.content.Context;
import android.database.Cursor;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class BaseSqlcipherDbHelper extends SQLiteOpenHelper {
    private static final String TAG = RuleUtil.genTag("SqlcipherBaseSQLHelper");
    protected Context mContext;
    protected File mDatabaseFile;
    /**
     * Failure count per table name for the count queries; it is reset to 0 once the table has been
     * rebuilt.
     */
    private Map<String, Integer> mErrorCountMap;

    public BaseSqlcipherDbHelper(String name, int version) {
        this(name, null, version);
    }

    public BaseSqlcipherDbHelper(String name, SQLiteDatabase.CursorFactory factory,
                                 int version) {
        // The same tracker context feeds both the open helper and mDatabaseFile, so the file
        // checked and deleted here is the one the helper opens.
        super(TrackerConfigImpl.getInstance().getContext(), name, factory, version);
        mErrorCountMap = new ConcurrentHashMap();
        mContext = TrackerConfigImpl.getInstance().getContext();
        mDatabaseFile = mContext.getDatabasePath(name);
    }

    /**
     * Starts every table with an autoincrement _id column and leaves the parenthesis open, so
     * createTable can append ",name type" pairs and then close it.
     */
    private StringBuilder getDefaultSqlBuilder(String tableName) {
        StringBuilder sbSqlBuilder = new StringBuilder().append(
                "CREATE TABLE IF NOT EXISTS ").append(tableName).append( "(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        return sbSqlBuilder;
    }

    public boolean belowMemThreshold() {
        if (!mDatabaseFile.exists()) {
            return true;
        }
        // Compares free space on the file's volume with the file's current size. For example, a 10
        // MB database with 5 MB usable gives false, and a missing file always gives true.
        return mDatabaseFile.getUsableSpace() >= mDatabaseFile.length();
    }

    public abstract LinkedHashMap<String, String> columnArgs();

    /**
     * Any SQL error is logged and swallowed, for example when the column already exists, so an
     * upgrade step keeps going through the remaining tables.
     */
    public void appendColumn(SQLiteDatabase database, String table, String columnName,
                             String columnType) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("ALTER TABLE ");
            builder.append(table);
            builder.append(" ADD COLUMN ");
            builder.append(columnName);
            builder.append(" ");
            builder.append(columnType);
            database.execSQL(builder.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    /**
     * defValue is appended as raw SQL text, so a numeric default such as "0" produces "... INTEGER
     * DEFAULT 0".
     */
    public void appendColumn(SQLiteDatabase database, String table, String columnName,
                             String columnType, String defValue) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("ALTER TABLE ");
            builder.append(table);
            builder.append(" ADD COLUMN ");
            builder.append(columnName);
            builder.append(" ");
            builder.append(columnType);
            builder.append(" DEFAULT ");
            builder.append(defValue);
            database.execSQL(builder.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    /**
     * Always drops the table first, so any existing rows are lost. It then rebuilds the table from
     * columnArgs, in the map's iteration order.
     */
    public void createTable(SQLiteDatabase database, String tableName) {
        LogUtil.d(TAG, "createTable: " + tableName);
        String sql = "DROP TABLE IF EXISTS " + tableName;
        database.execSQL(sql);
        LinkedHashMap<String, String> column = columnArgs();
        // With no columns, the method returns after the drop, and the table is left absent.
        if (column.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, String>> entries = column.entrySet().iterator();
        StringBuilder sbSqlBuilder = getDefaultSqlBuilder(tableName);
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            sbSqlBuilder.append(",").append(entry.getKey()).append(" ").
                    append(entry.getValue());
        }
        // With a table "t" and one column a TEXT, the statement is "CREATE TABLE IF NOT EXISTS
        // t(_id INTEGER PRIMARY KEY AUTOINCREMENT,a TEXT);".
        sbSqlBuilder.append(");");
        database.execSQL(sbSqlBuilder.toString());
    }

    /**
     * Closes the helper before deleting the file, so no open handle refers to it. Failures in
     * either step are silently ignored.
     */
    public void deleteDatabase() {
        try {
            close();
        } catch (Exception e) {
        }
        try {
            mDatabaseFile.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Drops every table listed in sqlite_master except sqlite_sequence. An error from the query
     * itself propagates to the caller, while dropTable swallows per-table errors.
     */
    public void dropDb(SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            LogUtil.i(TAG, "dropDb " + getClass().getName());
            cursor = database.query("sqlite_master", new String[]{"name"}, "type =? AND name != ?",
                    new String[]{"table", "sqlite_sequence"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    dropTable(database, cursor.getString(0));
                }
            }
        } finally {
            IoUtil.closeQuietly(cursor);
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
     * Returns null for a null database, a query error, or a database with no tables at all.
     * Otherwise it returns a list, which is empty when no name matches.
     */
    public List<String> getAllTablesName(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        if (database == null) return null;
        try {
            cursor = database.query("sqlite_master", new String[]{"name"}, " type =? ",
                    new String[]{"table"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                List<String> tables = new ArrayList();
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    // This is a prefix match, so "single_event_" selects "single_event_1",
                    // "single_event_abc" and so on.
                    if (name.startsWith(tableName)) {
                        tables.add(name);
                    }
                }
                return tables;
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllTablesName error " + e.getMessage());
            return null;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    public abstract String getDBName();

    public abstract SQLiteDatabase getReadableDatabase();

    /**
     * Returns 0 when db is null, when the query fails or when no row comes back, so callers cannot
     * tell an empty table from an error.
     */
    public int getTableCount(SQLiteDatabase db, String tbName) {
        int ret = 0;
        if (db == null) return ret;
        Cursor cursor = null;
        try {
            cursor = db.query(tbName, new String[]{"COUNT(*)"}, null,
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get count error from " + tbName + ", " + e.getMessage());
            // A failed count feeds the shared per-table counter, which may rebuild this table.
            checkErrorCount(db, tbName);
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return ret;
    }

    public abstract String getTableName(String partId);

    /**
     * Counts only rows whose delay_time is above zero. Any table queried here must have a
     * delay_time column, or each call fails and raises the error count.
     */
    public int getTableReguCount(SQLiteDatabase db, String tbName) {
        int reguCount = 0;
        if (db == null) return reguCount;
        Cursor cursor = null;
        try {
            cursor = db.query(tbName, new String[]{"COUNT(*)"}, "delay_time > 0",
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                reguCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get reguCount error from " + tbName + ", " + e.getMessage());
            checkErrorCount(db, tbName);
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return reguCount;
    }

    public abstract SQLiteDatabase getWritableDatabase();

    /**
     * The name is trimmed before the lookup. Both a null argument and a query error yield false.
     */
    public boolean isTableExist(SQLiteDatabase database, String table) {
        if (table == null) return false;
        if (database == null) return false;
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = database.query("sqlite_master", new String[]{"COUNT(*)"}, " type =? and name = ? ",
                    new String[]{"table", table.trim()}, null, null, null);
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isTableExist error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Empty by default: opening a fresh database creates no tables, and tables come from
     * createTable.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public abstract void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // After three failures on the same table it is dropped and recreated
    private synchronized void checkErrorCount(SQLiteDatabase database, String tbName) {
        try {
            if (mErrorCountMap == null) {
                mErrorCountMap = new ConcurrentHashMap();
            }

            Integer count = mErrorCountMap.get(tbName);
            if (count == null) {
                count = 1;
            } else {
                count = count + 1;
            }

            // A first failure stores 1 and a second stores 2. A third reaches 3 and triggers the
            // rebuild, and the count then goes back to 0, so three more failures are needed before
            // the next rebuild.
            if (count >= 3) {
                LogUtil.e(TAG, "delete and create table");
                dropTable(database, tbName);
                createTable(database, tbName);
                count = 0;
            }

            mErrorCountMap.put(tbName, count);
        } catch (Exception e) {
            LogUtil.e(TAG, "checkError failed ", e);
        }
    }
}
