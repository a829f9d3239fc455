/*
 * Stores and reads extend_usage_stats rows for ExtendUsageStatsDao callers. Insert, delete and
 * update each delegate to their adapter inside a transaction of their own, which rolls back if the
 * adapter throws. The single read maps every row of the table into ExtendUsageStatsDO and returns
 * an empty list for an empty table.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.vivo.common.database.dao.ExtendUsageStatsDao;
import com.vivo.common.database.entity.ExtendUsageStatsDO;

import java.util.ArrayList;
import java.util.List;

public final class ExtendUsageStatsDaoImpl implements ExtendUsageStatsDao {
    public final RoomDatabase database;
    public final ExtendUsageStatsInsertAdapter insertAdapter;
    public final ExtendUsageStatsDeleteAdapter deleteAdapter;
    public final ExtendUsageStatsUpdateAdapter updateAdapter;

    public ExtendUsageStatsDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new ExtendUsageStatsInsertAdapter(database);
        deleteAdapter = new ExtendUsageStatsDeleteAdapter(database);
        updateAdapter = new ExtendUsageStatsUpdateAdapter(database);
    }

    @Override
    public long insertExtendStatsData(ExtendUsageStatsDO data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id of the written row. An object with id 0 gets a newly assigned id,
            // and because the insert is OR REPLACE, an object whose id already exists overwrites
            // that row instead of failing.
            long _result = insertAdapter.insertAndReturnId(data);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteExtendStatsData(ExtendUsageStatsDO data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes by the object's id only; other fields are ignored, and an id with no row
            // deletes nothing without error.
            deleteAdapter.handle(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateExtendStatsData(ExtendUsageStatsDO data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Finds the row by id and rewrites every column; if no row has that id nothing
            // changes. The affected-row count is not returned.
            updateAdapter.handle(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ExtendUsageStatsDO> getExtendStatsData() {
        String _sql = "SELECT * from extend_usage_stats";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extendTotalTime");
            final int _cursorIndexOfTimeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extendTimeCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<ExtendUsageStatsDO> _result = new ArrayList<ExtendUsageStatsDO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ExtendUsageStatsDO _item;
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final String _tmpTotalTime;
                _tmpTotalTime = _cursor.getString(_cursorIndexOfTotalTime);
                final Integer _tmpTimeCount;
                // getInt would turn a NULL extendTimeCount into 0, so NULL is checked first to
                // keep it as a null Integer; the string columns already come back as null.
                if (_cursor.isNull(_cursorIndexOfTimeCount)) {
                    _tmpTimeCount = null;
                } else {
                    _tmpTimeCount = _cursor.getInt(_cursorIndexOfTimeCount);
                }
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new ExtendUsageStatsDO(_tmpAccountId, _tmpTotalTime, _tmpTimeCount, _tmpUpdateTime, _tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
