/*
 * Stores and reads rows of the time_limited table, converting them to and from TimeLimitDO objects
 * for the TimeLimitDao interface. The constructor builds one insertion adapter and three shared
 * SQL statements on the same RoomDatabase. Each write method asserts it is not inside a suspending
 * transaction, opens a transaction, runs one of those helpers, marks success and ends the
 * transaction. The statement-based writes then release their statement. The three read methods
 * differ only in filter and ordering: each binds arguments into a pooled RoomSQLiteQuery, maps
 * every cursor row into a new TimeLimitDO, and closes the cursor and releases the query in a
 * finally block.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.TimeLimitDao;
import com.vivo.common.database.entity.TimeLimitDO;

import java.util.ArrayList;
import java.util.List;

public final class TimeLimitDaoImpl implements TimeLimitDao {
    /**
     * The single database every helper below is built on, so all writes and reads share its
     * connection and transaction state.
     */
    public final RoomDatabase __db;

    /**
     * Holds the compiled INSERT OR REPLACE statement and binds a TimeLimitDO into it; used only by
     * insertTimeLimitData.
     */
    public final TimeLimitInsertionAdapter __insertionAdapterOfTimeLimitDO;

    /**
     * Shared statements are handed out by acquire() and must be given back by release(), which
     * each write method does in its finally block.
     */
    public final TimeLimitUpdateStatement __updateStatement;

    public final TimeLimitDeleteStatement __deleteStatement;

    public final TimeLimitDeleteAllStatement __deleteAllStatement;

    /**
     * Every helper is created from the same database passed in here, so the DAO cannot be used
     * before the RoomDatabase exists.
     */
    public TimeLimitDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        __insertionAdapterOfTimeLimitDO = new TimeLimitInsertionAdapter(__db);
        __updateStatement = new TimeLimitUpdateStatement(__db);
        __deleteStatement = new TimeLimitDeleteStatement(__db);
        __deleteAllStatement = new TimeLimitDeleteAllStatement(__db);
    }

    @Override
    public long insertTimeLimitData(final TimeLimitDO tldo) {
        // Room throws here if the calling thread is inside a suspending transaction, where a
        // blocking call like this one is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // setTransactionSuccessful runs only after the insert returns, so if the adapter throws,
        // endTransaction in finally rolls the insert back instead of committing it.
        try {
            // Returns the row id SQLite reports for the insert; an entity with id 0 is sent as
            // NULL by the adapter's nullif, so for example a fresh object comes back with a newly
            // assigned id rather than 0.
            long _result = __insertionAdapterOfTimeLimitDO.insertAndReturnId(tldo);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateTimeLimitData(int eventId, int limitSwitch, int limitTime, int sleepTimeSwitch,
            int sleepStartTime, int sleepEndTime, int id) {
        __db.assertNotSuspendingTransaction();
        // Placeholder order follows TimeLimitUpdateStatement: indexes 1 to 6 are the SET values
        // event_id through sleep_end_time, and 7 is the id in the WHERE clause.
        final SupportSQLiteStatement _stmt = __updateStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, eventId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limitSwitch);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, limitTime);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, sleepTimeSwitch);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, sleepStartTime);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, sleepEndTime);
        _argIndex = 7;
        // The id is bound last because it fills the only WHERE placeholder; swapping it with a SET
        // value would update the wrong row or none.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // The count of changed rows is ignored, so an id that matches no row simply changes
            // nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction so the shared statement goes back for reuse only
            // once the transaction is finished, whether it committed or rolled back.
            __updateStatement.release(_stmt);
        }
    }

    @Override
    public void deleteTimeLimitData(int timeLimtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
        int _argIndex = 1;
        // The single placeholder is the row id in DELETE ... WHERE id = ?; an id with no row
        // deletes nothing.
        _stmt.bindLong(_argIndex, timeLimtId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllData() {
        __db.assertNotSuspendingTransaction();
        // No arguments are bound because the delete-all statement has no placeholders and removes
        // every row of the table.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<TimeLimitDO> getAllTimeLimitData() {
        // The query carries zero arguments, matching the 0 passed to acquire; the pooled query
        // object must be released afterwards.
        final String _sql = "SELECT * from time_limited";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false flag asks for the cursor as returned rather than a copied one, and null means
        // no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws immediately instead of returning bad data per row.
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfLimitContents = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_contents");
            final int _cursorIndexOfLimitSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_switch");
            final int _cursorIndexOfLimitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_time");
            final int _cursorIndexOfSleepTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_time_switch");
            final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_start_time");
            final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_end_time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is presized from the row count; an empty table yields an empty list, never
            // null.
            final List<TimeLimitDO> _result = new ArrayList<TimeLimitDO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TimeLimitDO _item;
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final int _tmpEventId;
                _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                final String _tmpLimitContents;
                _tmpLimitContents = _cursor.getString(_cursorIndexOfLimitContents);
                final int _tmpLimitSwitch;
                _tmpLimitSwitch = _cursor.getInt(_cursorIndexOfLimitSwitch);
                final int _tmpLimitTime;
                _tmpLimitTime = _cursor.getInt(_cursorIndexOfLimitTime);
                final int _tmpSleepTimeSwitch;
                _tmpSleepTimeSwitch = _cursor.getInt(_cursorIndexOfSleepTimeSwitch);
                final int _tmpSleepStartTime;
                _tmpSleepStartTime = _cursor.getInt(_cursorIndexOfSleepStartTime);
                final int _tmpSleepEndTime;
                _tmpSleepEndTime = _cursor.getInt(_cursorIndexOfSleepEndTime);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Arguments must follow the TimeLimitDO constructor order: account id, event id,
                // limit contents, limit switch, limit time, sleep switch, sleep start, sleep end,
                // then id.
                _item = new TimeLimitDO(_tmpAccountId,_tmpEventId,_tmpLimitContents,_tmpLimitSwitch,_tmpLimitTime,_tmpSleepTimeSwitch,_tmpSleepStartTime,_tmpSleepEndTime,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even when mapping a row
            // throws, so neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TimeLimitDO> getAllTimeLimitDataByTimeDes(String accountId) {
        // Rows for one account come back with the highest id first.
        final String _sql = "SELECT * from time_limited WHERE account_id = ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null account id is bound as SQL NULL; since account_id = NULL is never true in SQL,
        // that call returns an empty list.
        if (accountId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Row mapping here is identical to getAllTimeLimitData; only the filter and descending
            // order differ.
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfLimitContents = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_contents");
            final int _cursorIndexOfLimitSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_switch");
            final int _cursorIndexOfLimitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_time");
            final int _cursorIndexOfSleepTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_time_switch");
            final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_start_time");
            final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_end_time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<TimeLimitDO> _result = new ArrayList<TimeLimitDO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TimeLimitDO _item;
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final int _tmpEventId;
                _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                final String _tmpLimitContents;
                _tmpLimitContents = _cursor.getString(_cursorIndexOfLimitContents);
                final int _tmpLimitSwitch;
                _tmpLimitSwitch = _cursor.getInt(_cursorIndexOfLimitSwitch);
                final int _tmpLimitTime;
                _tmpLimitTime = _cursor.getInt(_cursorIndexOfLimitTime);
                final int _tmpSleepTimeSwitch;
                _tmpSleepTimeSwitch = _cursor.getInt(_cursorIndexOfSleepTimeSwitch);
                final int _tmpSleepStartTime;
                _tmpSleepStartTime = _cursor.getInt(_cursorIndexOfSleepStartTime);
                final int _tmpSleepEndTime;
                _tmpSleepEndTime = _cursor.getInt(_cursorIndexOfSleepEndTime);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new TimeLimitDO(_tmpAccountId,_tmpEventId,_tmpLimitContents,_tmpLimitSwitch,_tmpLimitTime,_tmpSleepTimeSwitch,_tmpSleepStartTime,_tmpSleepEndTime,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TimeLimitDO> getAllTimeLimitDataByTimeAsc(String accountId) {
        // Same filter as the descending query but with ascending id order, so the lowest id comes
        // first.
        final String _sql = "SELECT * from time_limited WHERE account_id = ? ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in the descending variant, a null account id binds NULL and matches no rows.
        if (accountId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Mapping repeats the other two reads; a change to the TimeLimitDO constructor must be
            // made in all three loops.
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfLimitContents = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_contents");
            final int _cursorIndexOfLimitSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_switch");
            final int _cursorIndexOfLimitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_time");
            final int _cursorIndexOfSleepTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_time_switch");
            final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_start_time");
            final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_end_time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<TimeLimitDO> _result = new ArrayList<TimeLimitDO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TimeLimitDO _item;
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final int _tmpEventId;
                _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                final String _tmpLimitContents;
                _tmpLimitContents = _cursor.getString(_cursorIndexOfLimitContents);
                final int _tmpLimitSwitch;
                _tmpLimitSwitch = _cursor.getInt(_cursorIndexOfLimitSwitch);
                final int _tmpLimitTime;
                _tmpLimitTime = _cursor.getInt(_cursorIndexOfLimitTime);
                final int _tmpSleepTimeSwitch;
                _tmpSleepTimeSwitch = _cursor.getInt(_cursorIndexOfSleepTimeSwitch);
                final int _tmpSleepStartTime;
                _tmpSleepStartTime = _cursor.getInt(_cursorIndexOfSleepStartTime);
                final int _tmpSleepEndTime;
                _tmpSleepEndTime = _cursor.getInt(_cursorIndexOfSleepEndTime);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new TimeLimitDO(_tmpAccountId,_tmpEventId,_tmpLimitContents,_tmpLimitSwitch,_tmpLimitTime,_tmpSleepTimeSwitch,_tmpSleepStartTime,_tmpSleepEndTime,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
