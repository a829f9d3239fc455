/*
 * Stores single events in tables named "single_event_" plus a part id, inside an SQLCipher
 * database at schema version 9. Opening goes through SqlCipherUtils; when that throws an
 * SQLException, the database getters return null. columnArgs defines the current column set used
 * by the base createTable. onUpgrade steps older tables forward by falling through one upgrade
 * method per version, and each step adds columns to every matching table. A downgrade drops all
 * matching tables instead.
 */
package com.vivo.vcodeimpl.db.sqlcipher.single;

import android.database.Cursor;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.sqlcipher.interf.BaseSqlcipherDbHelper;

import java.util.LinkedHashMap;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

import sqlcipherdb.SqlCipherUtils;

@androidx.annotation.Keep
class SqlcipherSingleDbHelper extends BaseSqlcipherDbHelper {
    private static final String TAG = RuleUtil.genTag("SqlcipherSingleDbHelper");

    /**
     * The file name comes from SystemUtil.getProcessDBName, while getDBName returns the bare
     * "VCodeSingleEvent.db". Version 9 here must match the last upgrade step handled in onUpgrade.
     */
    public SqlcipherSingleDbHelper() {
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(),
                "VCodeSingleEvent.db"), 9);
        LogUtil.d(TAG, "db version = 9");
    }

    public SqlcipherSingleDbHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(name, factory, version);
    }

    /**
     * Matches when the table's stored CREATE statement in sqlite_master contains the given text
     * anywhere, using LIKE with % on both sides. It returns false on error.
     */
    private boolean checkColumnExists(SQLiteDatabase db, String str, String str2) {
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[]{str, "%" + str2 + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "checkColumn error!! ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * Each upgrade step finds the tables by prefix and returns early when there are none.
     * appendColumn logs and skips any column that cannot be added.
     */
    private void upgradeToVersion3(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion3");
        List<String> tables = getAllTablesName(database, "single_event_");
        if (tables == null || tables.size() == 0) return;
        for (String table : tables) {
            appendColumn(database, table, "rid", "TEXT");
        }
    }

    private void upgradeToVersion4(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion4");
        List<String> tables = getAllTablesName(database, "single_event_");
        if (tables == null || tables.size() == 0) return;
        for (String table : tables) {
            // DEFAULT 0 gives rows that already exist a deleted value of 0 rather than NULL.
            appendColumn(database, table, "deleted", "INTEGER", "0");
        }
    }

    private void upgradeToVersion5(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion5");
        List<String> tables = getAllTablesName(database, "single_event_");
        if (tables == null || tables.size() == 0) return;
        for (String table : tables) {
            appendColumn(database, table, "versionInfo", "TEXT");
            appendColumn(database, table, "delay_time", "INTEGER", "0");
        }
    }

    private void upgradeToVersion6(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion6");
        List<String> tables = getAllTablesName(database, "single_event_");
        if (tables == null || tables.size() == 0) return;
        for (String table : tables) {
            appendColumn(database, table, "st", "LONG", "0");
        }
    }

    private void upgradeToVersion7(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion7");
        List<String> tables = getAllTablesName(database, "single_event_");
        if (tables == null || tables.size() == 0) return;
        for (String table : tables) {
            // Adds st only when the schema text lacks it, so tables that already gained it through
            // version 6 are left unchanged.
            if (!checkColumnExists(database, table, "st")) {
                appendColumn(database, table, "st", "LONG", "0");
            }
        }
    }

    private void upgradeToVersion8(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion8");
        List<String> tables = getAllTablesName(database, "single_event_");
        if (tables == null || tables.size() == 0) return;
        for (String table : tables) {
            appendColumn(database, table, "te", "INTEGER", "0");
        }
    }

    /**
     * Logs only; reaching version 9 from 8 makes no schema change.
     */
    private void upgradeToVersion9(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion9");
    }

    /**
     * Insertion order sets the column order in createTable. The list includes every column added
     * by the upgrade steps, so a newly created table matches an upgraded one. Thirteen entries are
     * put, and the map grows past its initial capacity of 11.
     */
    public LinkedHashMap<String, String> columnArgs() {
        LinkedHashMap<String, String> columnArg = new LinkedHashMap<>(11);
        columnArg.put("event_json", "TEXT");
        columnArg.put("no", "TEXT");
        columnArg.put("ms", "TEXT");
        columnArg.put("event_id", "TEXT");
        columnArg.put("net_limit", "INTEGER");
        columnArg.put("event_time", "LONG");
        columnArg.put("size", "LONG");
        columnArg.put("rid", "TEXT");
        columnArg.put("deleted", "INTEGER");
        columnArg.put("versionInfo", "TEXT");
        columnArg.put("delay_time", "INTEGER DEFAULT 0");
        columnArg.put("st", "LONG DEFAULT 0");
        columnArg.put("te", "INTEGER DEFAULT 0");
        return columnArg;
    }

    @Override
    public String getDBName() {
        return "VCodeSingleEvent.db";
    }

    @Override
    public String getTableName(String partId) {
        // For example, partId "3" gives "single_event_3", which the prefix lookups in the upgrade
        // and downgrade code then find.
        return "single_event_" + partId;
    }

    /**
     * Callers must handle null; the base count and lookup methods already return 0, null or false
     * for a null database.
     */
    public SQLiteDatabase getReadableDatabase() {
        try {
            return SqlCipherUtils.getReadableDatabase(mContext, this);
        } catch (net.sqlcipher.SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        try {
            return SqlCipherUtils.getWritableDatabase(mContext,this);
        } catch (net.sqlcipher.SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "create new Single DB");
    }

    /**
     * Removes only the tables whose names start with "single_event_", then calls onCreate, which
     * only logs. The tables are not recreated here.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> tables = getAllTablesName(db, "single_event_");
        if (tables == null || tables.size() == 0) return;
        for (String table : tables) {
            dropTable(db, table);
        }
        onCreate(db);
    }

    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        LogUtil.d(TAG, "onOpen");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", Integer.valueOf(oldVersion),
                ", newVersion: " + newVersion));
        // The cases deliberately fall through, so every later step also runs. For example,
        // oldVersion 5 runs the steps for versions 6, 7, 8 and 9.
        switch (oldVersion) {
            case 1:
                // From version 1, all tables are dropped first. The following steps then find no
                // "single_event_" tables and return early.
                dropDb(db);
            case 2:
                upgradeToVersion3(db);
            case 3:
                upgradeToVersion4(db);
            case 4:
                upgradeToVersion5(db);
            case 5:
                upgradeToVersion6(db);
            case 6:
                upgradeToVersion7(db);
            case 7:
                upgradeToVersion8(db);
            case 8:
                upgradeToVersion9(db);
            default:
                break;
        }
    }
}
