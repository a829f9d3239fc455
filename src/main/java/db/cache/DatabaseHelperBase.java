package db.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the tracker's plain SQLite databases (used where neither WCDB nor SQLCipher is
 * available): one table per module or date, named by getTableName, each with an autoincrement
 * _id and the columns of getColumns.
 */
public abstract class DatabaseHelperBase extends SQLiteOpenHelper {
    public static final String TAG = RuleUtil.genTag("SqliteBaseSQLHelper");

    public DatabaseHelperBase(String name, int version) {
        // The context comes from TrackerConfigImpl, which must already hold one.
        super(TrackerConfigImpl.getInstance().getContext(), name, null, version);
    }

    public abstract LinkedHashMap<String, String> getColumns();

    public abstract String getTableName(String id);

    public boolean tableExists(SQLiteDatabase db, String table) {
        if (db == null || table == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("sqlite_master", new String[]{"COUNT(*)"}, "type = ? and name = ?",
                    new String[]{"table", table.trim()}, null, null, null);
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "tableExists error " + e.getMessage());
            return false;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    public void createTable(SQLiteDatabase db, String table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> column : getColumns().entrySet()) {
            sql.append(",").append(column.getKey()).append(" ").append(column.getValue());
        }
        db.execSQL(sql.append(");").toString());
    }

    /** A table that can't be read is rebuilt empty. */
    public void repairTable(SQLiteDatabase db, String table) {
        try {
            dropTable(db, table);
            createTable(db, table);
        } catch (Exception e) {
            LogUtil.e(TAG, "repairTable error " + e.getMessage());
        }
    }

    /** Drops every table but SQLite's own sqlite_sequence. */
    public void dropDb(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("sqlite_master", new String[]{"name"}, "type = ? AND name != ?",
                    new String[]{"table", "sqlite_sequence"}, null, null, null);
            ArrayList<String> tables = new ArrayList<>();
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
            for (String table : tables) {
                dropTable(db, table);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "dropDb error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /** The tables whose name starts with prefix; null when there are none or the query fails. */
    public static ArrayList<String> getTableNames(SQLiteDatabase db, String prefix) {
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("sqlite_master", new String[]{"name"}, "type = ?", new String[]{"table"},
                    null, null, null);
            ArrayList<String> tables = new ArrayList<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name.startsWith(prefix)) {
                    tables.add(name);
                }
            }
            return tables.isEmpty() ? null : tables;
        } catch (Exception e) {
            LogUtil.e(TAG, "getTableNames error " + e.getMessage());
            return null;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    public static void dropTable(SQLiteDatabase db, String table) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        } catch (Exception e) {
            LogUtil.e(TAG, "dropTable error " + e.getMessage());
        }
    }

    /** A failure (a column that is already there) is logged, so an upgrade step goes on. */
    public static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        try {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        } catch (Exception e) {
            LogUtil.e(TAG, "addColumn error " + e.getMessage());
        }
    }

    /** As addColumn, with existing rows reading 0. */
    public static void addColumnWithDefault(SQLiteDatabase db, String table, String column, String type) {
        addColumn(db, table, column, type + " DEFAULT 0");
    }
}
