/*
 * Stores single events in one table per event id, named single_event_ followed by the id, inside a
 * database fixed at version 9 with a process-specific file name. columnArgs gives the column
 * layout that the base class's createTable uses for new tables. onUpgrade brings older tables
 * forward by adding columns one version step at a time. onDowngrade drops the event tables instead
 * of migrating them.
 */
package com.vivo.vcodeimpl.db.wcdb.single;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.wcdb.interf.WCDBBaseSQLHelper;

import java.util.LinkedHashMap;
import java.util.List;

class WCDBSingleDbHelper extends WCDBBaseSQLHelper {

    private static final String TAG = RuleUtil.genTag("WCDBSingleDbHelper");

    /**
     * The target is version 9, so when the base class opens the database, a stored version of 0
     * goes to onCreate and versions 1 to 8 go to onUpgrade.
     */
    public WCDBSingleDbHelper() {
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeSingleEvent.db"), 9);
        LogUtil.d(TAG, "db version = 9");
    }

    /**
     * The factory argument is not used; only name and version reach the base class.
     */
    public WCDBSingleDbHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(name, version);
    }

    @Override
    public LinkedHashMap<String, String> columnArgs() {
        // The insertion order becomes the column order of created tables. delay_time, st and te
        // carry DEFAULT 0, so inserts may leave them out.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(11);
        linkedHashMap.put("event_json", "TEXT");
        linkedHashMap.put("no", "TEXT");
        linkedHashMap.put("ms", "TEXT");
        linkedHashMap.put("event_id", "TEXT");
        linkedHashMap.put("net_limit", "INTEGER");
        linkedHashMap.put("event_time", "LONG");
        linkedHashMap.put("size", "LONG");
        linkedHashMap.put("rid", "TEXT");
        linkedHashMap.put("deleted", "INTEGER");
        linkedHashMap.put("versionInfo", "TEXT");
        linkedHashMap.put("delay_time", "INTEGER DEFAULT 0");
        linkedHashMap.put("st", "LONG DEFAULT 0");
        linkedHashMap.put("te", "INTEGER DEFAULT 0");
        return linkedHashMap;
    }

    @Override
    public String getDBName() {
        return "VCodeSingleEvent.db";
    }

    /**
     * Creates no tables here; grade then stores version 9.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        LogUtil.d(TAG, "create new Single DB");
    }

    /**
     * For example, event id 00001 maps to single_event_00001.
     */
    @Override
    public String getTableName(String eventId) {
        return "single_event_" + eventId;
    }

    /**
     * Runs inside grade's transaction. For example, stored version 5 runs steps 6, 7, 8 and 9 in
     * that order, and stored version 1 first drops every table through dropDb.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", Integer.valueOf(oldVersion), ", newVersion: " + newVersion));
        // Cases fall through so every later upgrade step runs as well
        switch (oldVersion) {
            case 1:
                dropDb(database);
            case 2:
                upgradeToVersion3(database);
            case 3:
                upgradeToVersion4(database);
            case 4:
                upgradeToVersion5(database);
            case 5:
                upgradeToVersion6(database);
            case 6:
                upgradeToVersion7(database);
            case 7:
                upgradeToVersion8(database);
            case 8:
                upgradeToVersion9(database);
            default:
                break;
        }
    }

    /**
     * Drops only tables named with single_event_, and calls onCreate only if at least one existed;
     * grade then stores version 9.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        List<String> tablesList = getAllTablesName(database, "single_event_");
        if (tablesList != null && tablesList.size() != 0) {
            for (String tableName : tablesList) {
                dropTable(database, tableName);
            }
            onCreate(database);
        }
    }

    /**
     * Looks for the column name anywhere in the table's CREATE statement text in sqlite_master,
     * and treats any match as the column being present. Errors give false.
     */
    private boolean checkColumnExists(SQLiteDatabase database, String table, String column) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = database.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{table, "%" + column + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "checkColumn error!! ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    private void upgradeToVersion3(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion3");
        List<String> tableNames = getAllTablesName(database, "single_event_");
        if (tableNames != null && tableNames.size() != 0) {
            for (String str : tableNames) {
                appendColumn(database, str, "rid", "TEXT");
            }
        }
    }

    /**
     * The DEFAULT 0 makes existing rows read as 0 for deleted.
     */
    private void upgradeToVersion4(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion4");
        List<String> tableNames = getAllTablesName(database, "single_event_");
        if (tableNames != null && tableNames.size() != 0) {
            for (String tableName : tableNames) {
                appendColumn(database, tableName, "deleted", "INTEGER", "0");
            }
        }
    }

    private void upgradeToVersion5(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion5");
        List<String> tableNames = getAllTablesName(database, "single_event_");
        if (tableNames == null || tableNames.size() == 0) {
            return;
        }
        for (String tableName : tableNames) {
            appendColumn(database, tableName, "versionInfo", "TEXT");
            appendColumn(database, tableName, "delay_time", "INTEGER", "0");
        }
    }

    /**
     * Unlike the other steps, this one lists trace_event_ tables. single_event_ tables get st in
     * upgradeToVersion7, which checks for the column first.
     */
    private void upgradeToVersion6(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion6");
        List<String> tableNames = getAllTablesName(database, "trace_event_");
        if (tableNames == null || tableNames.size() == 0) {
            return;
        }
        for (String tableName : tableNames) {
            appendColumn(database, tableName, "st", "LONG", "0");
        }
    }

    private void upgradeToVersion7(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion7");
        List<String> tableNames = getAllTablesName(database, "single_event_");
        if (tableNames == null || tableNames.size() == 0) {
            return;
        }
        for (String tableName : tableNames) {
            // Skipping tables that already mention st avoids an ALTER that would fail on a
            // duplicate column.
            if (!checkColumnExists(database, tableName, "st")) {
                appendColumn(database, tableName, "st", "LONG", "0");
            }
        }
    }

    private void upgradeToVersion8(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion8");
        List<String> tableNames = getAllTablesName(database, "single_event_");
        if (tableNames == null || tableNames.size() == 0) {
            return;
        }
        for (String tableName : tableNames) {
            appendColumn(database, tableName, "te", "INTEGER", "0");
        }
    }

    /**
     * Only logs; version 9 adds no schema change.
     */
    private void upgradeToVersion9(SQLiteDatabase database) {
        LogUtil.d(TAG, "upgradeToVersion9");
    }
}
