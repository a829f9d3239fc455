/*
 * Stores and reads per-account time settings in the SQLite table available_time through Room.
 * Whole-object insert, delete and update go through three adapter objects that match rows by id.
 * Column updates keyed by account_id each use one shared prepared statement, which is acquired,
 * bound, run inside a transaction and then released. The two queries look up each column index by
 * name once, then turn every cursor row into an AvailableTimeDO. Every member uses the single
 * RoomDatabase passed to the constructor, and every method asserts it is not inside a suspending
 * transaction before it reaches the database.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.AvailableTimeDao;
import com.vivo.common.database.entity.AvailableTimeDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one helper per write shape, all created once in the constructor and never replaced, so
 * each SQL text is prepared against the same database.
 */
@SuppressWarnings("unchecked")
public final class AvailableTimeDaoImpl implements AvailableTimeDao {
  /**
   * The database that every helper is bound to; the transactions begun here wrap each write.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole AvailableTimeDO as an INSERT OR REPLACE and returns the new row id.
   */
  public final AvailableTimeInsertAdapter __insertionAdapterOfAvailableTimeDO;

  /**
   * Deletes by the object's id alone; the other fields of the object are ignored.
   */
  public final AvailableTimeDeleteAdapter __deletionAdapterOfAvailableTimeDO;

  /**
   * Rewrites every column of the row whose id equals the object's id.
   */
  public final AvailableTimeUpdateAdapter __updateAdapterOfAvailableTimeDO;

  /**
   * Rewrites switch_open, set_mode and all eight time columns for one account_id in a single
   * statement.
   */
  public final UpdateAllTimesStatement __updateAllTimesStatement;

  /**
   * Writes only switch_open for an account_id.
   */
  public final UpdateSwitchOpenStatement __updateSwitchOpenStatement;

  /**
   * Writes only set_mode for an account_id; it is used by updateEverydaySwitch.
   */
  public final UpdateSetModeStatement __updateSetModeStatement;

  /**
   * The seven per-day statements each write one day column for an account_id and leave the other
   * columns unchanged.
   */
  public final UpdateMondayTimeStatement __updateMondayTimeStatement;

  public final UpdateTuesdayTimeStatement __updateTuesdayTimeStatement;

  public final UpdateWednesdayTimeStatement __updateWednesdayTimeStatement;

  public final UpdateThursdayTimeStatement __updateThursdayTimeStatement;

  public final UpdateFridayTimeStatement __updateFridayTimeStatement;

  public final UpdateSaturdayTimeStatement __updateSaturdayTimeStatement;

  public final UpdateSundayTimeStatement __updateSundayTimeStatement;

  /**
   * Builds every helper against the same database, so all reads and writes share one connection
   * pool and one transaction state.
   */
  public AvailableTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvailableTimeDO = new AvailableTimeInsertAdapter(__db);
    this.__deletionAdapterOfAvailableTimeDO = new AvailableTimeDeleteAdapter(__db);
    this.__updateAdapterOfAvailableTimeDO = new AvailableTimeUpdateAdapter(__db);
    this.__updateAllTimesStatement = new UpdateAllTimesStatement(__db);
    this.__updateSwitchOpenStatement = new UpdateSwitchOpenStatement(__db);
    this.__updateSetModeStatement = new UpdateSetModeStatement(__db);
    this.__updateMondayTimeStatement = new UpdateMondayTimeStatement(__db);
    this.__updateTuesdayTimeStatement = new UpdateTuesdayTimeStatement(__db);
    this.__updateWednesdayTimeStatement = new UpdateWednesdayTimeStatement(__db);
    this.__updateThursdayTimeStatement = new UpdateThursdayTimeStatement(__db);
    this.__updateFridayTimeStatement = new UpdateFridayTimeStatement(__db);
    this.__updateSaturdayTimeStatement = new UpdateSaturdayTimeStatement(__db);
    this.__updateSundayTimeStatement = new UpdateSundayTimeStatement(__db);
  }

  @Override
  public final long insertAvailableData(final AvailableTimeDO atdo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAvailableTimeDO.insertAndReturnId(atdo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteAvailableData(final AvailableTimeDO atdo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAvailableTimeDO.handle(atdo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void updateAvailableData(final AvailableTimeDO atdo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAvailableTimeDO.handle(atdo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The bind order must match the placeholders of UpdateAllTimesStatement: 1 switch, 2 mode, 3
   * everyday time, 4 to 10 Monday through Sunday, 11 account id. Every row with that account_id is
   * changed, update_time is left as it was, and a call that matches no row is a silent no-op.
   */
  @Override
  public final void updateAvailableDataByAccountId(final String accountId, final boolean isOpen,
      final int selectTimeMode, final long everydaySetTime, final long mondaySetTime,
      final long tuesdaySetTime, final long wednesdaySetTime, final long thursdaySetTime,
      final long fridaySetTime, final long saturdaySetTime, final long sundaySetTime) {
    __db.assertNotSuspendingTransaction();
    // Acquiring takes the shared compiled statement, so it must be released in the finally block
    // below or the next caller cannot reuse it.
    final SupportSQLiteStatement _stmt = __updateAllTimesStatement.acquire();
    int _argIndex = 1;
    // The boolean is stored as 1 or 0, and the queries read any non-zero value back as true.
    final int _tmp = isOpen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, selectTimeMode);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, everydaySetTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, mondaySetTime);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, tuesdaySetTime);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, wednesdaySetTime);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, thursdaySetTime);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, fridaySetTime);
    _argIndex = 9;
    _stmt.bindLong(_argIndex, saturdaySetTime);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, sundaySetTime);
    _argIndex = 11;
    // A null id is bound as SQL NULL. In SQL, account_id = NULL is never true, so the update then
    // matches no row.
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    // Binding happens before the transaction starts, so only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, on success and on failure alike.
      __updateAllTimesStatement.release(_stmt);
    }
  }

  @Override
  public final void updateAvailableTimeSwitch(final String accountId, final boolean isOpen) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateSwitchOpenStatement.acquire();
    int _argIndex = 1;
    final int _tmp = isOpen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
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
      __updateSwitchOpenStatement.release(_stmt);
    }
  }

  @Override
  public final void updateEverydaySwitch(final String accountId, final int selectTimeMode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateSetModeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, selectTimeMode);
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
      __updateSetModeStatement.release(_stmt);
    }
  }

  @Override
  public final void updateMondayTime(final String accountId, final int mondaySetTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateMondayTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mondaySetTime);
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
      __updateMondayTimeStatement.release(_stmt);
    }
  }

  @Override
  public final void updateTuesdayTime(final String accountId, final int tuesdaySetTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateTuesdayTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tuesdaySetTime);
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
      __updateTuesdayTimeStatement.release(_stmt);
    }
  }

  @Override
  public final void updateWednesdayTime(final String accountId, final int wednesdaySetTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateWednesdayTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, wednesdaySetTime);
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
      __updateWednesdayTimeStatement.release(_stmt);
    }
  }

  @Override
  public final void updateThursdayTime(final String accountId, final int thursdaySetTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateThursdayTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, thursdaySetTime);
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
      __updateThursdayTimeStatement.release(_stmt);
    }
  }

  @Override
  public final void updateFridayTime(final String accountId, final int fridaySetTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateFridayTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fridaySetTime);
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
      __updateFridayTimeStatement.release(_stmt);
    }
  }

  @Override
  public final void updateSaturdayTime(final String accountId, final int saturdaySetTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateSaturdayTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, saturdaySetTime);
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
      __updateSaturdayTimeStatement.release(_stmt);
    }
  }

  @Override
  public final void updateSundayTime(final String accountId, final int sundaySetTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateSundayTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sundaySetTime);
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
      __updateSundayTimeStatement.release(_stmt);
    }
  }

  @Override
  public final List<AvailableTimeDO> getAllAvailableData() {
    final String _sql = "SELECT * from available_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, with no copy made, and null supplies no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved by column name once, before the loop. A missing column throws
      // instead of reading a wrong position.
      final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
      final int _cursorIndexOfMTimeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "set_mode");
      final int _cursorIndexOfEveryDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "everyday_set_time");
      final int _cursorIndexOfMonDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "monday_time");
      final int _cursorIndexOfTuesDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday_time");
      final int _cursorIndexOfWednesDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday_time");
      final int _cursorIndexOfThursDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday_time");
      final int _cursorIndexOfFriDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "friday_time");
      final int _cursorIndexOfSaturDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday_time");
      final int _cursorIndexOfSunDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the row count up front, so it does not grow while rows are added.
      final List<AvailableTimeDO> _result = new ArrayList<AvailableTimeDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AvailableTimeDO _item;
        final boolean _tmpIsOpened;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOpened);
        // Any non-zero integer maps to true, matching the 1 or 0 that the writers store.
        _tmpIsOpened = _tmp != 0;
        final int _tmpMTimeMode;
        _tmpMTimeMode = _cursor.getInt(_cursorIndexOfMTimeMode);
        final long _tmpEveryDayCanUseTime;
        _tmpEveryDayCanUseTime = _cursor.getLong(_cursorIndexOfEveryDayCanUseTime);
        final long _tmpMonDayCanUseTime;
        _tmpMonDayCanUseTime = _cursor.getLong(_cursorIndexOfMonDayCanUseTime);
        final long _tmpTuesDayCanUseTime;
        _tmpTuesDayCanUseTime = _cursor.getLong(_cursorIndexOfTuesDayCanUseTime);
        final long _tmpWednesDayCanUseTime;
        _tmpWednesDayCanUseTime = _cursor.getLong(_cursorIndexOfWednesDayCanUseTime);
        final long _tmpThursDayCanUseTime;
        _tmpThursDayCanUseTime = _cursor.getLong(_cursorIndexOfThursDayCanUseTime);
        final long _tmpFriDayCanUseTime;
        _tmpFriDayCanUseTime = _cursor.getLong(_cursorIndexOfFriDayCanUseTime);
        final long _tmpSaturDayCanUseTime;
        _tmpSaturDayCanUseTime = _cursor.getLong(_cursorIndexOfSaturDayCanUseTime);
        final long _tmpSunDayCanUseTime;
        _tmpSunDayCanUseTime = _cursor.getLong(_cursorIndexOfSunDayCanUseTime);
        final String _tmpUpdateTime;
        // getString yields null when the column holds SQL NULL, so the update time and account id
        // may be null.
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The constructor arguments follow the same column order as the lookups above, ending with
        // the id.
        _item = new AvailableTimeDO(_tmpIsOpened,_tmpMTimeMode,_tmpEveryDayCanUseTime,_tmpMonDayCanUseTime,_tmpTuesDayCanUseTime,_tmpWednesDayCanUseTime,_tmpThursDayCanUseTime,_tmpFriDayCanUseTime,_tmpSaturDayCanUseTime,_tmpSunDayCanUseTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final AvailableTimeDO getAvailableDataByAccountId(final String accountId) {
    final String _sql = "SELECT * from available_time WHERE account_id = ?";
    // One bind slot is reserved for the account id.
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
      final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
      final int _cursorIndexOfMTimeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "set_mode");
      final int _cursorIndexOfEveryDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "everyday_set_time");
      final int _cursorIndexOfMonDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "monday_time");
      final int _cursorIndexOfTuesDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday_time");
      final int _cursorIndexOfWednesDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday_time");
      final int _cursorIndexOfThursDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday_time");
      final int _cursorIndexOfFriDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "friday_time");
      final int _cursorIndexOfSaturDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday_time");
      final int _cursorIndexOfSunDayCanUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final AvailableTimeDO _result;
      // moveToFirst is false on an empty result, which leads to the null return. If several rows
      // share the account id, the rest are ignored.
      if (_cursor.moveToFirst()) {
        final boolean _tmpIsOpened;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOpened);
        _tmpIsOpened = _tmp != 0;
        final int _tmpMTimeMode;
        _tmpMTimeMode = _cursor.getInt(_cursorIndexOfMTimeMode);
        final long _tmpEveryDayCanUseTime;
        _tmpEveryDayCanUseTime = _cursor.getLong(_cursorIndexOfEveryDayCanUseTime);
        final long _tmpMonDayCanUseTime;
        _tmpMonDayCanUseTime = _cursor.getLong(_cursorIndexOfMonDayCanUseTime);
        final long _tmpTuesDayCanUseTime;
        _tmpTuesDayCanUseTime = _cursor.getLong(_cursorIndexOfTuesDayCanUseTime);
        final long _tmpWednesDayCanUseTime;
        _tmpWednesDayCanUseTime = _cursor.getLong(_cursorIndexOfWednesDayCanUseTime);
        final long _tmpThursDayCanUseTime;
        _tmpThursDayCanUseTime = _cursor.getLong(_cursorIndexOfThursDayCanUseTime);
        final long _tmpFriDayCanUseTime;
        _tmpFriDayCanUseTime = _cursor.getLong(_cursorIndexOfFriDayCanUseTime);
        final long _tmpSaturDayCanUseTime;
        _tmpSaturDayCanUseTime = _cursor.getLong(_cursorIndexOfSaturDayCanUseTime);
        final long _tmpSunDayCanUseTime;
        _tmpSunDayCanUseTime = _cursor.getLong(_cursorIndexOfSunDayCanUseTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new AvailableTimeDO(_tmpIsOpened,_tmpMTimeMode,_tmpEveryDayCanUseTime,_tmpMonDayCanUseTime,_tmpTuesDayCanUseTime,_tmpWednesDayCanUseTime,_tmpThursDayCanUseTime,_tmpFriDayCanUseTime,_tmpSaturDayCanUseTime,_tmpSunDayCanUseTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
