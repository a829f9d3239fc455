/*
 * Manages a per-process SQLite database of tracked single events, kept as one table per date
 * string under the prefix single_event_. The base helper gets the file name and version 9. This
 * class supplies table naming, the column set and the lifecycle callbacks. onUpgrade runs a chain
 * of steps from the old version up to 9, and each step alters every existing single_event_ table.
 * onDowngrade drops all of those tables. Open failures are logged and returned as a null database,
 * so callers have to check for null.
 */
package tracker.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import db.cache.DatabaseHelperBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SingleEventDbHelper extends DatabaseHelperBase {
    public static final String TAG = RuleUtil.genTag("SqliteSingleDbHelper");

    public SingleEventDbHelper() {
        // SystemUtil.getProcessDBName makes the file name per process; 9 is the version that the
        // upgrade chain in onUpgrade ends at.
        super(
                SystemUtil.getProcessDBName(
                        TrackerConfigImpl
                                .getInstance()
                                .getContext(), "VCodeSingleEvent.db"
                ), 9);
        LogUtil.d(TAG, "db version = 9");
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Only SQLException is caught, logged and turned into null; any other exception still
        // reaches the caller.
        try {
            return super.getReadableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return null;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return null;
    }

    @Override
    public String getTableName(String dateStr) {
        // The name is the prefix followed by dateStr, e.g. abc gives single_event_abc; the same
        // prefix is what getTableNames matches in onUpgrade and onDowngrade.
        return "single_event_" + dateStr;
    }

    @Override
    public LinkedHashMap<String, String> getColumns() {
        // LinkedHashMap keeps the columns in insertion order. The 11 is only the starting
        // capacity, and 13 columns are put in.
        LinkedHashMap<String, String> columns = new LinkedHashMap<>(11);
        columns.put("event_json", "TEXT");
        columns.put("no", "TEXT");
        columns.put("ms", "TEXT");
        columns.put("event_id", "TEXT");
        columns.put("net_limit", "INTEGER");
        columns.put("event_time", "LONG");
        columns.put("size", "LONG");
        columns.put("rid", "TEXT");
        columns.put("deleted", "INTEGER");
        columns.put("versionInfo", "TEXT");
        // These last three are the columns that onUpgrade adds with addColumnWithDefault to older
        // tables.
        columns.put("delay_time", "INTEGER DEFAULT 0");
        columns.put("st", "LONG DEFAULT 0");
        columns.put("te", "INTEGER DEFAULT 0");
        return columns;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        LogUtil.d(TAG, "onOpen");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table with the single_event_ prefix is dropped. onCreate, which here only logs, is
        // called only when at least one table was found.
        ArrayList<String> tableNames = DatabaseHelperBase.getTableNames(db, "single_event_");
        if (tableNames != null && tableNames.size() != 0) {
            for (String tableName : tableNames) {
                DatabaseHelperBase.dropTable(db, tableName);
            }
            onCreate(db);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "create new Single DB");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion,
                ", newVersion: " + newVersion));
        // Cases fall through, so each step from oldVersion upward runs in order and newVersion is
        // never read. For example, oldVersion 5 adds st, runs the st check, adds te and then logs
        // version 9. An oldVersion outside 1 to 8 matches no case and changes nothing.
        switch (oldVersion) {
            case 1:
                // The base dropDb runs first, and the steps below then work on whatever
                // single_event_ tables remain.
                dropDb(db);
            //fallthrough
            case 2:
                LogUtil.d(TAG, "upgradeToVersion3");
                // Each step reads the table names again, so it sees only the tables that exist
                // after the steps before it.
                ArrayList<String> tableToVersion3 = DatabaseHelperBase.getTableNames(db, "single_event_");
                if (tableToVersion3 != null && tableToVersion3.size() != 0) {
                    for (String tableName3 : tableToVersion3) {
                        DatabaseHelperBase.addColumn(db, tableName3, "rid", "TEXT");
                    }
                }
            //fallthrough
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                ArrayList<String> tableToVersion4 = DatabaseHelperBase.getTableNames(db, "single_event_");
                if (tableToVersion4 != null && tableToVersion4.size() != 0) {
                    for (String tableName4 : tableToVersion4) {
                        DatabaseHelperBase.addColumn(db, tableName4, "deleted", "INTEGER");
                    }
                }
            //fallthrough
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                ArrayList<String> tableToVersion5 = DatabaseHelperBase.getTableNames(db, "single_event_");
                if (tableToVersion5 != null && tableToVersion5.size() != 0) {
                    for (String tableName5 : tableToVersion5) {
                        DatabaseHelperBase.addColumn(db, tableName5, "versionInfo", "TEXT");
                        DatabaseHelperBase.addColumnWithDefault(db, tableName5, "delay_time", "INTEGER");
                    }
                }
            //fallthrough
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                ArrayList<String> tableToVersion6 = DatabaseHelperBase.getTableNames(db, "single_event_");
                if (tableToVersion6 != null && tableToVersion6.size() != 0) {
                    for (String tableName6 : tableToVersion6) {
                        DatabaseHelperBase.addColumnWithDefault(db, tableName6, "st", "LONG");
                    }
                }
            //fallthrough
            case 6:
                LogUtil.d(TAG, "upgradeToVersion7");
                ArrayList<String> tableToVersion7 = DatabaseHelperBase.getTableNames(db, "single_event_");
                if (tableToVersion7 != null && tableToVersion7.size() != 0) {
                    for (String tableName7 : tableToVersion7) {
                        // Adds st only when no sqlite_master row is found whose name is this table
                        // and whose CREATE sql contains the text st, so tables that already gained
                        // st in the version 6 step are not altered again.
                        boolean exists = false;
                        Cursor cursor = null;
                        try {
                            cursor = db.rawQuery(
                                    "select * from sqlite_master where name = ? and sql like ?",
                                    new String[] { tableName7, "%" + "st" + "%" });
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    exists = true;
                                }
                            }
                        } catch (Exception e) {
                            // A failed query leaves exists false, so the column is then added.
                            LogUtil.e(TAG, "checkColumn error!! ", e);
                        } finally {
                            // The cursor is closed in finally, so it is released whether or not
                            // the query threw.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        if (!exists) {
                            DatabaseHelperBase.addColumnWithDefault(db, tableName7, "st", "LONG");
                        }
                    }
                }
            //fallthrough
            case 7:
                LogUtil.d(TAG, "upgradeToVersion8");
                ArrayList<String> tableToVersion8 = DatabaseHelperBase.getTableNames(db, "single_event_");
                if (tableToVersion8 != null && tableToVersion8.size() != 0) {
                    for (String tableName8 : tableToVersion8) {
                        DatabaseHelperBase.addColumnWithDefault(db, tableName8, "te", "INTEGER");
                    }
                }
            //fallthrough
            case 8:
                // Version 9 needs no schema change; this step only logs and ends the chain.
                LogUtil.d(TAG, "upgradeToVersion9");
                break;
        }
    }
}
