/*
 * Defines the WCDB trace-event database: a file named per process, at schema version 8, with one
 * table per app id holding the columns of columnArgs. Upgrades add the columns that later versions
 * brought to every existing trace table. A downgrade drops all trace tables and creates the schema
 * again. Tables are found by their trace_event_ prefix, so each step acts on every app's table at
 * once.
 */
package trace;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.wcdb.interf.WCDBBaseSQLHelper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The WCDB trace database: one trace_event_ table per app id, the schema of the SQLite trace
 * database (SqliteTraceDbHelper), version 8.
 */
public final class WcdbTraceSQLHelper extends WCDBBaseSQLHelper {
    private static final String TAG = RuleUtil.genTag("WCDBTraceSQLHelper");
    private static final String PREFIX = "trace_event_";

    public WcdbTraceSQLHelper() {
        // The base class compares version 8 with the stored version to decide whether onUpgrade or
        // onDowngrade runs.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeTraceEvent.db"), 8);
    }

    @Override
    public LinkedHashMap<String, String> columnArgs() {
        // The LinkedHashMap keeps insertion order, which sets the column order of created tables
        // (18 entries).
        LinkedHashMap<String, String> columns = new LinkedHashMap<>(18);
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
    public String getDBName() {
        return "VCodeTraceEvent.db";
    }

    @Override
    public String getTableName(String appId) {
        // For example, app id "123" gives the table "trace_event_123".
        return PREFIX + appId;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LogUtil.i(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion, ", newVersion: " + newVersion));
        // Each step falls through to the later ones; version 1 data is dropped.
        switch (oldVersion) {
            case 1:
                dropDb(database);
            case 2:
                appendToAll(database, "rid", "TEXT", null);
            case 3:
                appendToAll(database, "deleted", "INTEGER", null);
            case 4:
                // Starting from oldVersion 4, this case and the ones below add versionInfo,
                // delay_time, st and te in that order.
                appendToAll(database, "versionInfo", "TEXT", null);
                appendToAll(database, "delay_time", "INTEGER", "0");
            case 5:
                appendToAll(database, "st", "LONG", "0");
            case 6:
                appendToAll(database, "te", "INTEGER", "0");
            // Version 7, and any version not listed, needs no change.
            default:
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only tables with the trace_event_ prefix are dropped.
        List<String> tables = getAllTablesName(database, PREFIX);
        if (tables != null && !tables.isEmpty()) {
            for (String table : tables) {
                dropTable(database, table);
            }
            // onCreate runs only when trace tables were found and dropped; with none, the database
            // is left as it is.
            onCreate(database);
        }
    }

    private void appendToAll(SQLiteDatabase database, String column, String type, String defaultValue) {
        List<String> tables = getAllTablesName(database, PREFIX);
        // A null table list means nothing is appended.
        if (tables == null) {
            return;
        }
        for (String table : tables) {
            // With a null default the column gets no default; otherwise existing rows take the
            // given default ("0").
            if (defaultValue == null) {
                appendColumn(database, table, column, type);
            } else {
                appendColumn(database, table, column, type, defaultValue);
            }
        }
    }
}
