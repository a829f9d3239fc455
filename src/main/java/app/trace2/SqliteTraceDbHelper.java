/*
 * Defines the SQLite store for trace events: one table per app id, each named with the
 * trace_event_ prefix and sharing the column set from getColumns. The database file name comes
 * from SystemUtil.getProcessDBName applied to VCodeTraceEvent.db. Version 8 is passed to the base
 * helper, and onUpgrade and onDowngrade receive the stored and new versions. Upgrades add each
 * version's new columns to every existing trace table, while a downgrade drops them all. The
 * readable and writable accessors log SQLException and return null instead of throwing, so every
 * caller must check for null.
 */
package app.trace2;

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

public final class SqliteTraceDbHelper extends DatabaseHelperBase {

    public static final String TAG = RuleUtil.genTag("SqliteTraceDbHelper");

    /**
     * The file name depends on the context held by the tracker config singleton when this runs;
     * version 8 must stay in step with the last migration case in onUpgrade.
     */
    public SqliteTraceDbHelper() {
        super(
                SystemUtil.getProcessDBName(
                        TrackerConfigImpl.getInstance().getContext(),
                        "VCodeTraceEvent.db"
                ),
                8
        );
    }

    @Override
    public LinkedHashMap<String, String> getColumns() {
        // LinkedHashMap keeps the columns in the order listed; this is the full current schema,
        // where rid, deleted, versionInfo, delay_time, st and te are the columns that migrations 3
        // to 7 add to older tables, so a new column needs both an entry here and an upgrade step.
        LinkedHashMap<String, String> columns = new LinkedHashMap<>(15);
        columns.put("event_id", "TEXT NOT NULL");
        columns.put("tid", "TEXT");
        columns.put("sid", "TEXT");
        columns.put("params", "TEXT");
        columns.put("pierce_params", "TEXT");
        columns.put("pre_params", "TEXT");
        columns.put("net_limit", "INTEGER");
        columns.put("setup", "INTEGER");
        columns.put("size", "LONG");
        columns.put("no", "TEXT");
        columns.put("ms", "TEXT");
        // event_id and event_time are the only NOT NULL columns.
        columns.put("event_time", "LONG NOT NULL");
        columns.put("st", "LONG DEFAULT 0");
        columns.put("rid", "TEXT");
        columns.put("deleted", "INTEGER");
        columns.put("versionInfo", "TEXT");
        columns.put("delay_time", "INTEGER DEFAULT 0");
        columns.put("te", "INTEGER DEFAULT 0");
        return columns;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Returns null rather than propagating SQLException; the writable accessor below does the
        // same.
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
    public String getTableName(String appId) {
        // The app id is appended unchanged, so app id 123 gives trace_event_123; the migrations
        // find tables through this same prefix, so the two must stay identical.
        return "trace_event_" + appId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only logs; no table is created here.
        LogUtil.d(TAG, "Creating new TraceDB");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, oldVersion 4 runs steps 5, 6 and 7 and then the version-8 log, while
        // oldVersion 1 calls the base dropDb and then every step from 3. Version 8 adds no column,
        // so case 7 only logs, and an oldVersion of 8 or higher matches no case.
        LogUtil.i(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion, ", newVersion: " + newVersion));
        // Steps fall through so that every later migration runs as well
        switch (oldVersion) {
            case 1:
                dropDb(db);
            case 2:
                LogUtil.d(TAG, "upgradeToVersion3");
                upgradeToVersion3(db);
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                upgradeToVersion4(db);
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                upgradeToVersion5(db);
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                upgradeToVersion6(db);
            case 6:
                LogUtil.d(TAG, "upgradeToVersion7");
                upgradeToVersion7(db);
            case 7:
                LogUtil.d(TAG, "upgradeToVersion8");
            default:
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table carrying the trace prefix; when none is found it returns before
        // calling onCreate.
        ArrayList<String> oldTables = getTableNames(db, "trace_event_");
        if (oldTables == null || oldTables.size() == 0) {
            return;
        }
        for (String table : oldTables) dropTable(db, table);
        // onCreate only logs, so the database is left with no trace tables.
        onCreate(db);
    }

    /**
     * Each step looks up the current trace tables by prefix and alters each one; a null or empty
     * list makes the step a no-op.
     */
    private void upgradeToVersion3(SQLiteDatabase db) {
        ArrayList<String> traceTables = getTableNames(db, "trace_event_");
        if (traceTables != null && traceTables.size() != 0) {
            for (String tableName : traceTables) {
                addColumn(db, tableName, "rid", "TEXT");
            }
        }
    }

    private void upgradeToVersion4(SQLiteDatabase db) {
        ArrayList<String> traceTables = getTableNames(db, "trace_event_");
        if (traceTables != null && traceTables.size() != 0) {
            for (String tableName : traceTables) {
                addColumn(db, tableName, "deleted", "INTEGER");
            }
        }
    }

    /**
     * Version 5 is the only step that adds two columns per table.
     */
    private void upgradeToVersion5(SQLiteDatabase db) {
        ArrayList<String> traceTables = getTableNames(db, "trace_event_");
        if (traceTables != null && traceTables.size() != 0) {
            for (String tableName : traceTables) {
                addColumn(db, tableName, "versionInfo", "TEXT");
                // The three columns that getColumns declares with DEFAULT 0 (delay_time, st and
                // te) are added through addColumnWithDefault, and the others through addColumn.
                addColumnWithDefault(db, tableName, "delay_time", "INTEGER");
            }
        }
    }

    private void upgradeToVersion6(SQLiteDatabase db) {
        ArrayList<String> traceTables = getTableNames(db, "trace_event_");
        if (traceTables != null && traceTables.size() != 0) {
            for (String tableName : traceTables) {
                addColumnWithDefault(db, tableName, "st", "LONG");
            }
        }
    }

    /**
     * This is the last step that adds a column; the move from 7 to 8 changes no table.
     */
    private void upgradeToVersion7(SQLiteDatabase db) {
        ArrayList<String> traceTables = getTableNames(db, "trace_event_");
        if (traceTables != null && traceTables.size() != 0) {
            for (String tableName : traceTables) {
                addColumnWithDefault(db, tableName, "te", "INTEGER");
            }
        }
    }

}
