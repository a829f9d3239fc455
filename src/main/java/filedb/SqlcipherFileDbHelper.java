/*
 * Describes the encrypted database that holds file events: one table per module, named
 * "file_event_" plus the module id, with the columns listed in columnArgs. onUpgrade migrates
 * older schemas step by step up to version 6 by adding columns, and onDowngrade drops all file
 * tables. The database getters turn a SQLException into a null result.
 */
package filedb;

import sqlcipherdb.SqlCipherUtils;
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

public final class SqlcipherFileDbHelper extends BaseSqlcipherDbHelper {

    public static final String TAG = RuleUtil.genTag("SqlcipherFileDBHelper");

    // Database Version
    private static final int DATABASE_VERSION = 6;

    // Table Columns names
    static final String COLUMN_EVENT_ID = "event_id";
    protected static final String COLUMN_START_TIME = "start_time";
    static final String COLUMN_RETRY = "file_retry";
    static final String COLUMN_FILE_ID = "file_id";
    static final String COLUMN_DELAY_TIME = "delay_time";
    static final String COLUMN_PARAMS = "params";
    static final String COLUMN_RID = "rid";
    /**
     * queryRows returns only rows whose value here is 0, and insertFileRow always writes 0.
     */
    static final String COLUMN_DELETED = "deleted";
    static final String COLUMN_URL = "url";

    /**
     * 文件表名前缀
     */
    private static final String FILE_TABLE_NAME_PREFIX = "file_event_";

    /**
     * The file name passed to the base class comes from SystemUtil.getProcessDBName, while
     * getDBName returns the plain base name.
     */
    public SqlcipherFileDbHelper() {
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"), DATABASE_VERSION);
        LogUtil.d(TAG, "FileDBHelper " + DATABASE_VERSION);
    }

    @Override
    public String getDBName() {
        return "VCodeFileEvent.db";
    }

    @Override
    public String getTableName(String moduleId) {
        // For example, module "m1" uses table "file_event_m1".
        return FILE_TABLE_NAME_PREFIX + moduleId;
    }

    /**
     * The LinkedHashMap keeps the columns in this insertion order. file_id is UNIQUE, so a second
     * row with the same file id is rejected, and updateFileRow matches at most one row by it.
     */
    @Override
    public LinkedHashMap<String, String> columnArgs() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(8);
        result.put(COLUMN_EVENT_ID, "TEXT");
        result.put(COLUMN_URL, "TEXT");
        result.put(COLUMN_START_TIME, "LONG");
        result.put(COLUMN_RETRY, "INTEGER DEFAULT 0");
        result.put(COLUMN_FILE_ID, "TEXT UNIQUE");
        result.put(COLUMN_DELAY_TIME, "INTEGER DEFAULT 0");
        result.put(COLUMN_PARAMS, "TEXT");
        result.put(COLUMN_RID, "TEXT");
        result.put(COLUMN_DELETED, "INTEGER DEFAULT 0");
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "create new File DB");
    }

    /**
     * Every table with the file prefix is dropped and its data is lost. With no such tables
     * nothing happens, not even the call to onCreate.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        final List<String> allTables = getAllTablesName(db, FILE_TABLE_NAME_PREFIX);
        if (null != allTables && 0 != allTables.size()) {
            for (String tableName : allTables) {
                dropTable(db, tableName);
            }
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion, ", newVersion: " + newVersion));
        switch (oldVersion) {
            case 1:
                dropDb(db);
            case 2:
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                final List<String> allTablesV4 = getAllTablesName(db, FILE_TABLE_NAME_PREFIX);
                if (null != allTablesV4 && 0 != allTablesV4.size()) {
                    for (String tableName : allTablesV4) {
                        // Existing rows get 0 for the new column, so they stay visible to
                        // queryRows.
                        appendColumn(db, tableName, COLUMN_DELETED, "INTEGER", "0");
                    }
                }
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                final List<String> allTablesV5 = getAllTablesName(db, FILE_TABLE_NAME_PREFIX);
                if (null != allTablesV5 && 0 != allTablesV5.size()) {
                    for (String tableName : allTablesV5) {
                        appendColumn(db, tableName, COLUMN_DELAY_TIME, "INTEGER", "0");
                        appendColumn(db, tableName, COLUMN_PARAMS, "TEXT");
                    }
                }
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                final List<String> allTables = getAllTablesName(db, FILE_TABLE_NAME_PREFIX);
                if (null != allTables && 0 != allTables.size()) {
                    for (String tableName : allTables) {
                        appendColumn(db, tableName, COLUMN_RID, "TEXT");
                    }
                }
            default:
                break;
        }
    }

    /**
     * 获取可写SQLiteDatabase 对象，通过 delete，update，insert 方法操作表.
     *
     * @return SQLiteDatabase object for writable.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        // A SQLException is logged and becomes a null return, so callers must handle null rather
        // than catch the exception.
        try {
            return SqlCipherUtils.getWritableDatabase(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return null;
    }

    /**
     * 获取可读SQLiteDatabase 对象, 通过 query 方法操作表.
     *
     * @return SQLiteDatabase. 返回 SQLiteDatabase 可读对象
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Same handling as the writable getter: a SQLException is logged and null is returned.
        try {
            return SqlCipherUtils.getReadableDatabase(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return null;
    }
}
