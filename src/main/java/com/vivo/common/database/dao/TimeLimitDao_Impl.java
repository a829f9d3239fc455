/*
 * Stores, changes, removes and reads rows of the time_limited table through a Room database, and
 * maps each row to a TimeLimitDO with nine fields. Each write runs inside a transaction that is
 * marked successful only after its work returns, so an exception leaves the table unchanged, and
 * endTransaction in a finally block closes the transaction either way. The update and delete paths
 * borrow one of three reusable compiled statements built in the constructor and hand it back after
 * the transaction ends. The three read methods each build a fresh query, look up column positions
 * by name, copy every row into a new object and close the cursor before returning.
 */
package com.vivo.common.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.TimeLimitDO;

import java.util.ArrayList;
import java.util.List;

public final class TimeLimitDao_Impl implements TimeLimitDao {
  /**
   * Database that every query runs on and whose transactions wrap each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TimeLimitDO> __insertionAdapterOfTimeLimitDO;

  /**
   * Shared statements are reused across calls: acquire hands out the cached compiled statement
   * when it is free, so every caller must release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeLimitData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeLimitData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  /**
   * Only creates the adapter and statement holders; no SQL is compiled until a statement is first
   * used.
   */
  public TimeLimitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeLimitDO = new EntityInsertionAdapter<TimeLimitDO>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL rather than 0. Any other id is written as given, and
        // under OR REPLACE it overwrites a row that conflicts with it.
        return "INSERT OR REPLACE INTO `time_limited` (`account_id`,`event_id`,`limit_contents`,`limit_switch`,`limit_time`,`sleep_time_switch`,`sleep_start_time`,`sleep_end_time`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeLimitDO value) {
        // Fills the nine placeholders in the column order of createQuery. The two strings may be
        // null and are then bound as NULL; the seven ints are always bound as numbers.
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        stmt.bindLong(2, value.getEventId());
        if (value.getLimitContents() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLimitContents());
        }
        stmt.bindLong(4, value.getLimitSwitch());
        stmt.bindLong(5, value.getLimitTime());
        stmt.bindLong(6, value.getSleepTimeSwitch());
        stmt.bindLong(7, value.getSleepStartTime());
        stmt.bindLong(8, value.getSleepEndTime());
        // Placeholder 9 feeds nullif, so an object whose id is still 0 does not pass 0 as its key.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateTimeLimitData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes six columns of the row with the given id, while account_id and limit_contents
        // keep their values. An id that matches no row changes nothing and raises no error.
        final String _query = "UPDATE time_limited SET event_id = ?, limit_switch = ?, limit_time = ? ,sleep_time_switch = ?, sleep_start_time = ?, sleep_end_time = ? WHERE  id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeLimitData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from time_limited WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "DELETE from time_limited ";
        return _query;
      }
    };
  }

  @Override
  public long insertTimeLimitData(TimeLimitDO timeLimitDO) {
    // Refuses to run inside a suspending Room transaction, because these blocking calls cannot
    // join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row, which is the new row even when OR REPLACE
      // removed an old one.
      long _result = __insertionAdapterOfTimeLimitDO.insertAndReturnId(timeLimitDO);
      // Reached only after the insert returns; if the insert throws, endTransaction rolls the work
      // back.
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
    // Borrows the shared statement, and its parameters are bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeLimitData.acquire();
    int _argIndex = 1;
    // Placeholders follow the SET order, with the id last for the WHERE clause. Swapping two binds
    // would write values into the wrong columns.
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
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the statement goes back for reuse even when
      // the update throws.
      __preparedStmtOfUpdateTimeLimitData.release(_stmt);
    }
  }

  @Override
  public void deleteTimeLimitData(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimeLimitData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTimeLimitData.release(_stmt);
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // This statement takes no parameters, so it runs exactly as compiled.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<TimeLimitDO> getAllTimeLimitData() {
    final String _sql = "SELECT * from time_limited";
    // Takes zero arguments. The query object comes from a shared pool and must not be used after
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, without a copy; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are found by name once, before the loop. A missing column throws before any row
      // is read.
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfLimitContents = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_contents");
      final int _cursorIndexOfLimitSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_switch");
      final int _cursorIndexOfLimitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_time");
      final int _cursorIndexOfSleepTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_time_switch");
      final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_start_time");
      final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_end_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // getCount sizes the list ahead of time, and an empty table yields an empty list, never
      // null.
      final List<TimeLimitDO> _result = new ArrayList<TimeLimitDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // Row values go to the constructor in the same order as the insert's column list, with the
        // id last.
        final TimeLimitDO _item = new TimeLimitDO(_tmpAccountId,_tmpEventId,_tmpLimitContents,_tmpLimitSwitch,_tmpLimitTime,_tmpSleepTimeSwitch,_tmpSleepStartTime,_tmpSleepEndTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query on every path, including an exception while
      // mapping a row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimeLimitDO> getAllTimeLimitDataByTimeDes(String account) {
    // A null account binds NULL, and account_id = NULL is never true in SQL, so null returns an
    // empty list. Rows come back highest id first; for example, ids 3, 7 and 5 are returned as 7,
    // 5, 3.
    final String _sql = "SELECT * from time_limited WHERE account_id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The mapping is the same as in getAllTimeLimitData; only the filter and the order differ.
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
        final TimeLimitDO _item = new TimeLimitDO(_tmpAccountId,_tmpEventId,_tmpLimitContents,_tmpLimitSwitch,_tmpLimitTime,_tmpSleepTimeSwitch,_tmpSleepStartTime,_tmpSleepEndTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimeLimitDO> getAllTimeLimitDataByTimeAsc(String account) {
    // Uses the same filter as the descending query but sorts ascending, so ids 3, 7 and 5 are
    // returned as 3, 5, 7.
    final String _sql = "SELECT * from time_limited WHERE account_id = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
        final TimeLimitDO _item = new TimeLimitDO(_tmpAccountId,_tmpEventId,_tmpLimitContents,_tmpLimitSwitch,_tmpLimitTime,_tmpSleepTimeSwitch,_tmpSleepStartTime,_tmpSleepEndTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
