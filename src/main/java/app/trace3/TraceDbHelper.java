/*
 * Defines the encrypted trace database, which holds one table per module named trace_event_
 * followed by the module id, with the columns listed in columnArgs. Databases are opened through
 * SqlCipherUtils, and a failure to open is logged and returned as null, which TraceDao checks for.
 * onCreate only logs. onUpgrade walks an old version forward by adding each column that later
 * versions introduced, while onDowngrade drops every module table.
 */
package app.trace3;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.sqlcipher.interf.BaseSqlcipherDbHelper;

import sqlcipherdb.SqlCipherUtils;

import java.util.LinkedHashMap;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public final class TraceDbHelper extends BaseSqlcipherDbHelper {
	public static final String TAG = RuleUtil.genTag("SqlcipherTraceDbHelper");
	/**
	 * If this is raised, oldVersion 8 matches no case in the onUpgrade switch, so that switch does
	 * nothing for it.
	 */
	private static final int DATABASE_VERSION = 8;
	public static final String DATABASE_NAME = "VCodeTraceEvent.db";
    public static final String TABLE_NAME = "trace_event";

	public TraceDbHelper() {
		super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), DATABASE_NAME), DATABASE_VERSION);
		LogUtil.d(TAG, "db version = " + DATABASE_VERSION);
	}

	@Override
	public String getTableName(String moduleId) {
		// E.g. module id "abc" gives table trace_event_abc; onUpgrade and onDowngrade find module
		// tables by this prefix.
		return TABLE_NAME + "_" + moduleId;
	}

	@Override
	public LinkedHashMap<String, String> columnArgs() {
		// st, delay_time and te default to 0, the same defaults onUpgrade uses when it adds them
		// to older tables; deleted has no default here because insertRow always writes 0.
		LinkedHashMap<String, String> args = new LinkedHashMap<String, String>(15);
		args.put("event_id", "TEXT NOT NULL");
		args.put("tid", "TEXT");
		args.put("sid", "TEXT");
		args.put("params", "TEXT");
		args.put("pierce_params", "TEXT");
		args.put("pre_params", "TEXT");
		args.put("net_limit", "INTEGER");
		args.put("setup", "INTEGER");
		args.put("size", "LONG");
		args.put("no", "TEXT");
		args.put("ms", "TEXT");
		args.put("event_time", "LONG NOT NULL");
		args.put("st", "LONG DEFAULT 0");
		args.put("rid", "TEXT");
		args.put("deleted", "INTEGER");
		args.put("versionInfo", "TEXT");
		args.put("delay_time", "INTEGER DEFAULT 0");
		args.put("te", "INTEGER DEFAULT 0");
		return args;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// A SQLException while opening is logged and turned into null, so every caller must
		// null-check the result.
		try {
			return SqlCipherUtils.getReadableDatabase(mContext,this);
		} catch (SQLException e) {
			LogUtil.e(TAG, "SQLException: " + e);
			return null;
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		try {
			return SqlCipherUtils.getWritableDatabase(mContext,this);
		} catch (SQLException e) {
			LogUtil.e(TAG, "SQLException: " + e);
			return null;
		}
	}

    @Override
    public String getDBName() {
        return DATABASE_NAME;
    }
	@Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "Creating new TraceDB");
    }
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every table with the trace_event_ prefix; onCreate runs only when at least one
		// table was found, and it only logs.
		List<String> tablesName = getAllTablesName(db, TABLE_NAME + "_");
		if (tablesName != null && tablesName.size() != 0) {
			for (String table : tablesName ) {
				dropTable(db, table);
			}
			onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.i(TAG, StringUtil.concat(
				"onUpgrade oldVersion :", oldVersion, ", newVersion: ", newVersion));
		// The cases have no break, so an old version falls through and applies every later step in
		// order; e.g. oldVersion 4 adds versionInfo and delay_time, then st, then te.
		switch (oldVersion) {
			case 1:// 直接删库
				// Version 1 drops the whole database, then falls into the version-2 step, which
				// looks for module tables to extend.
				dropDb(db);
			case 2: // 2->3
				LogUtil.d(TAG, "upgradeToVersion3");
				List<String> tablesName = getAllTablesName(db, TABLE_NAME + "_");
				if (tablesName != null && tablesName.size() != 0) {
					for (String table : tablesName ) {
						appendColumn(db, table, "rid", "TEXT");
					}
				}
			case 3: // 3->4
				LogUtil.d(TAG, "upgradeToVersion4");
				List<String> tablesName4 = getAllTablesName(db, TABLE_NAME + "_");

				if (tablesName4 != null && tablesName4.size() != 0) {
					for (String table : tablesName4 ) {
						// The default of 0 gives existing rows the value insertRow writes for new
						// rows, so the deleted = 0 filter in queryRows still matches them.
						appendColumn(db, table,
								"deleted", "INTEGER", "0");
					}
				}
			case 4: // 4->5
				LogUtil.d(TAG, "upgradeToVersion5");
				List<String> tablesName5 = getAllTablesName(db, TABLE_NAME + "_");

				if (tablesName5 != null && tablesName5.size() != 0) {
					for (String table : tablesName5 ) {
						appendColumn(db, table, "versionInfo", "TEXT");
						// delay_time defaults to 0, so upgraded rows pass the delay check in
						// queryRows at once.
						appendColumn(db, table, "delay_time", "INTEGER", "0");
					}
				}
			case 5:
				LogUtil.d(TAG, "upgradeToVersion6");
				List<String> tablesName6 = getAllTablesName(db, TABLE_NAME + "_");

				if (tablesName6 != null && tablesName6.size() != 0) {
					for (String table : tablesName6) {
						appendColumn(db, table, "st", "LONG", "0");
					}
				}
			case 6:
				LogUtil.d(TAG, "upgradeToVersion7");
				List<String> tablesName7 = getAllTablesName(db, TABLE_NAME + "_");

				if (tablesName7 != null && tablesName7.size() != 0) {
					for (String table : tablesName7) {
						// te defaults to 0, so upgraded rows still pass the te <> 1 filter that
						// maybeDeleteExpireData uses when expiring old rows.
						appendColumn(db, table, "te", "INTEGER", "0");
					}
				}
			// Moving from version 7 to 8 changes no schema; only a log line is written.
			case 7:
				LogUtil.d(TAG, "upgradeToVersion8");
		}
	}
}
