/*
 * Implements stop-time data access on the stop_time_new table through Room. Whole-entity insert,
 * update and delete go through entity adapters, while the partial updates and the delete by id use
 * shared prepared statements bound by hand. Each write runs in its own transaction, which commits
 * only if the statement returns without throwing, and every borrowed statement, pooled query and
 * cursor is released in a finally block. Reads map cursor rows into StopTimeDO objects: one for a
 * lookup by id and a list for a lookup by account.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.StopTimeDao;
import com.vivo.common.database.entity.StopTimeDO;

import java.util.ArrayList;
import java.util.List;

public final class StopTimeDaoImpl implements StopTimeDao {
    /**
     * Every adapter and statement is created on this database, and each method opens and ends its
     * transaction here.
     */
    public final RoomDatabase __db;

    public final StopTimeDeletionAdapter __deletionAdapterOfStopTimeDO;

    public final StopTimeInsertionAdapter __insertionAdapterOfStopTimeDO;

    public final StopTimeUpdateAdapter __updateAdapterOfStopTimeDO;

    /**
     * Each shared statement caches one compiled statement; acquire() must be matched by release(),
     * or later calls compile a new one each time.
     */
    public final UpdateTimesStatement __preparedStmtOfUpdateTimes;

    public final UpdateBeginTimeStatement __preparedStmtOfUpdateBeginTime;

    public final UpdateEndTimeStatement __preparedStmtOfUpdateEndTime;

    public final DeleteByIdStatement __preparedStmtOfDeleteById;

    public StopTimeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStopTimeDO = new StopTimeInsertionAdapter(__db);
        this.__deletionAdapterOfStopTimeDO = new StopTimeDeletionAdapter(__db);
        this.__updateAdapterOfStopTimeDO = new StopTimeUpdateAdapter(__db);
        this.__preparedStmtOfUpdateTimes = new UpdateTimesStatement(__db);
        this.__preparedStmtOfUpdateBeginTime = new UpdateBeginTimeStatement(__db);
        this.__preparedStmtOfUpdateEndTime = new UpdateEndTimeStatement(__db);
        this.__preparedStmtOfDeleteById = new DeleteByIdStatement(__db);
    }

    @Override
    public void deleteStopTimeData(StopTimeDO stopTimeDO) {
        // Rejects calls made inside a suspending Room transaction before a blocking one is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletion matches only on the entity's id; other fields are ignored, and a missing
            // row deletes nothing.
            __deletionAdapterOfStopTimeDO.handle(stopTimeDO);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertStopTimeData(StopTimeDO stopTimeDO) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With INSERT OR REPLACE, an entity whose id already exists replaces that row; the
            // result is the SQLite row id of the written row.
            long _result = __insertionAdapterOfStopTimeDO.insertAndReturnId(stopTimeDO);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // If the insert threw, setTransactionSuccessful was skipped, so this rolls the insert
            // back.
            __db.endTransaction();
        }
    }

    @Override
    public void updateStopTimeData(StopTimeDO stopTimeDO) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Finds the row by the entity's current id and overwrites all six columns.
            __updateAdapterOfStopTimeDO.handle(stopTimeDO);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets begin time, end time and period of the row with the given id in one statement;
     * account_id and update_time are left unchanged.
     */
    @Override
    public void updateStopTimeDataById(String id, long startTime, long endTime, String period) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimes.acquire();
        // Parameter numbers follow the SQL text: start, end, period, then the id in the WHERE
        // clause. Reordering the bindings without changing the SQL would write the wrong columns.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        _argIndex = 3;
        if (period == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, period);
        }
        _argIndex = 4;
        // A null id compares as unknown in SQL, so no row is updated.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // The count of changed rows is dropped, so callers cannot tell whether the id existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, on success or failure, so the cached statement
            // is free for the next call.
            __preparedStmtOfUpdateTimes.release(_stmt);
        }
    }

    @Override
    public StopTimeDO getStopTimeById(String id) {
        final String _sql = "SELECT * from stop_time_new WHERE id = ?";
        // Borrows a pooled query object sized for one parameter; it is returned to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied, so it must be closed here after mapping.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A column missing from the result makes this lookup throw rather than map a wrong
            // field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final StopTimeDO _result;
            // Only the first row is mapped; if no row has this id the method returns null, so
            // callers must check for it.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpPeriod;
                _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                // Argument order is id, account id, start, end, period, update time, and must
                // match StopTimeDO's constructor.
                _result = new StopTimeDO(_tmpId,_tmpAccountId,_tmpStartTime,_tmpEndTime,_tmpPeriod,_tmpUpdateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<StopTimeDO> getStopTimeByAccountId(String accountId) {
        // Unlike the id lookup, this can match many rows for one account.
        final String _sql = "SELECT * from stop_time_new WHERE account_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null account id matches no row and yields an empty list.
        if (accountId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // The count only sets the initial capacity; zero rows give an empty list, never null.
            final List<StopTimeDO> _result = new ArrayList<StopTimeDO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final StopTimeDO _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpPeriod;
                _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item = new StopTimeDO(_tmpId,_tmpAccountId,_tmpStartTime,_tmpEndTime,_tmpPeriod,_tmpUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Changes only begin_time of the row with this id; the new time is bound first and the id
     * second, as in the SQL.
     */
    @Override
    public void updateBeginTime(String id, long startTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBeginTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateBeginTime.release(_stmt);
        }
    }

    /**
     * Follows the same steps as updateBeginTime but writes end_time.
     */
    @Override
    public void updateEndTime(String id, long endTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, endTime);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateEndTime.release(_stmt);
        }
    }

    /**
     * Deletes by id without needing a full entity; a null id deletes nothing.
     */
    @Override
    public void deleteStopTimeDataById(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releases the shared statement even when the delete throws.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
