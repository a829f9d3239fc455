/*
 * Keeps per-account stop time settings in the stop_time table through Room: an on/off switch, a
 * begin time, an end time, an update time string and an account id. The constructor compiles an
 * insert, an update and a delete that act on whole StopTimeOldDO objects by id. It also compiles
 * four statements that change columns of every row with a given account id. Each write checks that
 * it is not inside a suspending transaction and runs in its own transaction; calls that use a
 * shared statement release it in a finally. The three-argument update joins the begin-time and
 * end-time statements in one outer transaction. Reads map rows back by column name and turn
 * switch_open back into a boolean.
 */
package com.vivo.common.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeOldDO;

import java.util.ArrayList;
import java.util.List;

public final class StopTimeDao_Impl implements StopTimeOldDao {
    /**
     * Database owning all statements; its transactions wrap every write.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<StopTimeOldDO> __insertionAdapterOfStopTimeDO;
    private final EntityDeletionOrUpdateAdapter<StopTimeOldDO> __updateAdapterOfStopTimeDO;
    private final EntityDeletionOrUpdateAdapter<StopTimeOldDO> __deletionAdapterOfStopTimeDO;
    /**
     * These four shared statements are compiled once and reused, so each call must acquire one and
     * release it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSwitchState;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStopTimeDataByAccountId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateEndTime;
    private final SharedSQLiteStatement __preparedStmtOfUpdateBeginTime;

    public StopTimeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfStopTimeDO = new EntityInsertionAdapter<StopTimeOldDO>(__db) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL, so the row is stored without an explicit id; OR
                // REPLACE replaces a row that conflicts on a unique key instead of failing.
                return "INSERT OR REPLACE INTO `stop_time` (`switch_open`,`begin_time`,`end_time`,`update_time`,`account_id`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StopTimeOldDO value) {
                // Binding follows the column list: isOpened goes to switch_open as 1 or 0,
                // getStartTime to begin_time and getEndTime to end_time.
                statement.bindLong(1, (long) (value.isOpened() ? 1 : 0));
                statement.bindLong(2, value.getStartTime());
                statement.bindLong(3, value.getEndTime());
                // bindString rejects null, so null strings go through bindNull.
                if (value.getUpdateTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUpdateTime());
                }
                if (value.getAccountId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAccountId());
                }
                statement.bindLong(6, value.getId());
            }
        };
        __deletionAdapterOfStopTimeDO = new EntityDeletionOrUpdateAdapter<StopTimeOldDO>(__db) {
            @Override
            public String createQuery() {
                // Deletes by id alone; the other fields of the passed object are not compared.
                return "DELETE FROM `stop_time` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StopTimeOldDO value) {
                statement.bindLong(1, value.getId());
            }
        };
        __updateAdapterOfStopTimeDO = new EntityDeletionOrUpdateAdapter<StopTimeOldDO>(__db) {
            @Override
            public String createQuery() {
                // The id is set to itself and also used in the WHERE, so the row keeps its id; OR
                // ABORT stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `stop_time` SET `switch_open` = ?,`begin_time` = ?,`end_time` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StopTimeOldDO value) {
                statement.bindLong(1, (long) (value.isOpened() ? 1 : 0));
                statement.bindLong(2, value.getStartTime());
                statement.bindLong(3, value.getEndTime());
                if (value.getUpdateTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUpdateTime());
                }
                if (value.getAccountId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAccountId());
                }
                // Slots 6 and 7 both get the id, one for the SET and one for the WHERE.
                statement.bindLong(6, value.getId());
                statement.bindLong(7, value.getId());
            }
        };
        __preparedStmtOfUpdateStopTimeDataByAccountId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes all three schedule columns at once for every row of the account and
                // leaves update_time as it is.
                return "UPDATE stop_time SET switch_open = ?,begin_time = ?,end_time = ? WHERE account_id = ?";
            }
        };
        __preparedStmtOfUpdateSwitchState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE stop_time SET switch_open = ? WHERE account_id = ?";
            }
        };
        __preparedStmtOfUpdateBeginTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE stop_time SET begin_time = ? WHERE account_id = ?";
            }
        };
        __preparedStmtOfUpdateEndTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE stop_time SET end_time = ? WHERE account_id = ?";
            }
        };
    }

    @Override
    public long insertStopTimeData(StopTimeOldDO stopTimeDO) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned value is the row id of the written row.
            long _result = __insertionAdapterOfStopTimeDO.insertAndReturnId(stopTimeDO);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteStopTimeData(StopTimeOldDO data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An object whose id matches no row deletes nothing and raises no error.
            __deletionAdapterOfStopTimeDO.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStopTimeData(StopTimeOldDO data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the row with the object's id is touched, and all six columns, including
            // update_time, are overwritten from the object.
            __updateAdapterOfStopTimeDO.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStopTimeDataByAccountId(String accountId, boolean open, long begin, long end) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStopTimeDataByAccountId.acquire();
        // The boolean is stored as a number: open true binds 1, false binds 0.
        _stmt.bindLong(1, open?1L:0L);
        _stmt.bindLong(2, begin);
        _stmt.bindLong(3, end);
        // A null account id binds NULL, and account_id = NULL is never true in SQL, so no row
        // changes.
        if (accountId == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, accountId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction inside the finally, so the statement returns to
            // its shared slot even when the update throws.
            __preparedStmtOfUpdateStopTimeDataByAccountId.release(_stmt);
        }
    }

    /** The start and end of the account's rows, with their switch left as stored. */
    @Override
    public void updateStopTimeDataByAccountId(String accountId, long begin, long end) {
        // runInTransaction makes begin and end commit together. Each inner method opens a nested
        // transaction, so if the end-time update throws, the begin-time update is rolled back with
        // it.
        __db.runInTransaction(() -> {
            updateBeginTime(accountId, begin);
            updateEndTime(accountId, end);
        });
    }

    @Override
    public void updateSwitchState(String accountId, boolean open) {
        __db.assertNotSuspendingTransaction();
        // Changes only switch_open for every row of the account; the begin and end times stay as
        // stored.
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSwitchState.acquire();
        _stmt.bindLong(1, open?1L:0L);
        if (accountId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, accountId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSwitchState.release(_stmt);
        }
    }

    @Override
    public void updateBeginTime(String accountId, long startTime) {
        __db.assertNotSuspendingTransaction();
        // Sets begin_time for every row of the account; it is called alone or through the
        // three-argument update.
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBeginTime.acquire();
        _stmt.bindLong(1, startTime);
        if (accountId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, accountId);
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

    @Override
    public void updateEndTime(String accountId, long endTime) {
        __db.assertNotSuspendingTransaction();
        // Sets end_time for every row of the account; it is the second step of the three-argument
        // update.
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndTime.acquire();
        _stmt.bindLong(1, endTime);
        if (accountId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, accountId);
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

    @Override
    public List<StopTimeOldDO> getAllStopData() {
        final String _sql = "SELECT * from stop_time";
        // No argument slots are needed, since the query has no placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOpenedId = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
            final int _cursorIndexOfStartTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is presized to the row count and is empty, not null, when the table has no
            // rows.
            final List<StopTimeOldDO> _result = new ArrayList<StopTimeOldDO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final boolean _tmpOpened;
                // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
                _tmpOpened = _cursor.getInt(_cursorIndexOfOpenedId) != 0;
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTimeId);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final StopTimeOldDO _item;
                // Constructor arguments run opened, start, end, update time, account id, id.
                _item = new StopTimeOldDO(_tmpOpened,_tmpStartTime,_tmpEndTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public StopTimeOldDO getStopTimeByAccountId(String accountId) {
        final String _sql = "SELECT * from stop_time WHERE account_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (accountId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accountId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOpenedId = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
            final int _cursorIndexOfStartTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final StopTimeOldDO _result;
            // Only the first row is read; if several rows share the account id, the rest are
            // ignored.
            if (_cursor.moveToFirst()) {
                final boolean _tmpOpened;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOpenedId);
                _tmpOpened = _tmp != 0;
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTimeId);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result = new StopTimeOldDO(_tmpOpened,_tmpStartTime,_tmpEndTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
            } else {
                // No matching row, including the case of a null account id, gives null, so callers
                // must check for it.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to Room's pool, on success
            // and on error alike.
            _cursor.close();
            _statement.release();
        }
    }
}
