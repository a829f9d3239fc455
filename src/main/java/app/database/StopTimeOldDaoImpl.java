/*
 * Implements the stop time DAO over a Room database. Each method runs one SQL operation on the
 * stop_time table, keyed either by the entity itself (insert, delete, whole-entity update) or by
 * an account id (the partial updates and the single-row lookup). The constructor builds every
 * adapter and shared statement once, so all calls on one instance reuse them. Writes follow one
 * shape: check the thread state, bind the arguments, open a transaction, execute, mark it
 * successful, end it, then give any shared statement back. Reads take a pooled query, map each
 * cursor row to a StopTimeOldDO, and close the cursor before releasing the query.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.StopTimeOldDao;
import com.vivo.common.database.entity.StopTimeOldDO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StopTimeOldDaoImpl implements StopTimeOldDao {
  // The database that every adapter and statement below is bound to; its transaction calls wrap
  // each write.
  public final RoomDatabase __db;

  public final StopTimeInsertAdapter __insertionAdapterOfStopTimeOldDO;

  public final StopTimeDeleteAdapter __deletionAdapterOfStopTimeOldDO;

  public final StopTimeUpdateAdapter.Old __updateAdapterOfStopTimeOldDO;

  // Each shared statement hands out its compiled statement through acquire and must get it back
  // through release; while it is held, further acquires compile a fresh one instead of reusing it.
  public final UpdateSwitchAndTimesStatement __preparedStmtOfUpdateSwitchAndTimesStatement;

  public final UpdateTimesStatement.Old __preparedStmtOfUpdateTimesStatement;

  public final UpdateSwitchStatement __preparedStmtOfUpdateSwitchStatement;

  public final UpdateBeginTimeStatement.Old __preparedStmtOfUpdateBeginTimeStatement;

  public final UpdateEndTimeStatement.Old __preparedStmtOfUpdateEndTimeStatement;

  public StopTimeOldDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStopTimeOldDO = new StopTimeInsertAdapter(__db);
    this.__deletionAdapterOfStopTimeOldDO = new StopTimeDeleteAdapter(__db);
    this.__updateAdapterOfStopTimeOldDO = new StopTimeUpdateAdapter.Old(__db);
    this.__preparedStmtOfUpdateSwitchAndTimesStatement = new UpdateSwitchAndTimesStatement(__db);
    this.__preparedStmtOfUpdateTimesStatement = new UpdateTimesStatement.Old(__db);
    this.__preparedStmtOfUpdateSwitchStatement = new UpdateSwitchStatement(__db);
    this.__preparedStmtOfUpdateBeginTimeStatement = new UpdateBeginTimeStatement.Old(__db);
    this.__preparedStmtOfUpdateEndTimeStatement = new UpdateEndTimeStatement.Old(__db);
  }

  @Override
  public long insertStopTimeData(StopTimeOldDO stopTimeDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStopTimeOldDO.insertAndReturnId(stopTimeDO);
      // Without this mark, endTransaction rolls the write back, so an exception from the insert
      // skips it and nothing is committed.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStopTimeData(StopTimeOldDO stopTimeDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by id only; an entity whose id matches no row leaves the table unchanged.
      __deletionAdapterOfStopTimeOldDO.handle(stopTimeDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStopTimeData(StopTimeOldDO stopTimeDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStopTimeOldDO.handle(stopTimeDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStopTimeDataByAccountId(String accountId, long startTime, long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimesStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 3;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    // Arguments are bound before the transaction opens; the statement stays held from acquire
    // until the finally block.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when execution throws; left locked, every
      // later call would compile a new statement instead of reusing it.
      __preparedStmtOfUpdateTimesStatement.release(_stmt);
    }
  }

  @Override
  public void updateStopTimeDataByAccountId(String accountId, boolean open, long startTime, long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSwitchAndTimesStatement.acquire();
    int _argIndex = 1;
    // The flag is stored as 1 or 0, the same encoding the insert adapter uses and the readers
    // below decode.
    _stmt.bindLong(_argIndex, open ? 1L : 0L);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 4;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSwitchAndTimesStatement.release(_stmt);
    }
  }

  @Override
  public void updateSwitchState(String accountId, boolean open) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSwitchStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, open ? 1L : 0L);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSwitchStatement.release(_stmt);
    }
  }

  @Override
  public void updateBeginTime(String accountId, long startTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBeginTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBeginTimeStatement.release(_stmt);
    }
  }

  @Override
  public void updateEndTime(String accountId, long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEndTimeStatement.release(_stmt);
    }
  }

  @Override
  public StopTimeOldDO getStopTimeByAccountId(String accountId) {
    final String _sql = "SELECT * from stop_time WHERE account_id = ?";
    // This is a pooled query with one argument slot, and it must be released in the finally block
    // so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so column order in the table does not matter; a
      // missing column throws before any row is read.
      final int _cursorIndexOfSwitchOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final StopTimeOldDO _result;
      if(_cursor.moveToFirst()) {
        final boolean _tmpSwitchOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSwitchOpen);
        // Any non-zero stored value reads as open; for example 1 gives true and 0 gives false.
        _tmpSwitchOpen = _tmp != 0;
        final long _tmpBeginTime;
        _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new StopTimeOldDO(_tmpSwitchOpen,_tmpBeginTime,_tmpEndTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StopTimeOldDO> getAllStopData() {
    final String _sql = "SELECT * from stop_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSwitchOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the row count, so it does not need to grow while the loop adds one
      // item per row.
      final List<StopTimeOldDO> _result = new ArrayList<StopTimeOldDO>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row exactly once.
      while(_cursor.moveToNext()) {
        final StopTimeOldDO _item;
        final boolean _tmpSwitchOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSwitchOpen);
        _tmpSwitchOpen = _tmp != 0;
        final long _tmpBeginTime;
        _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new StopTimeOldDO(_tmpSwitchOpen,_tmpBeginTime,_tmpEndTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
