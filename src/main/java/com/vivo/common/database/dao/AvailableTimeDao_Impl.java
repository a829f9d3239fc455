/*
 * Stores and reads per-account time settings in the SQLite table `available_time` through a
 * RoomDatabase. Whole-row insert, delete and update go through adapters that bind an
 * AvailableTimeDO's fields to fixed statement slots. Single-account updates use shared prepared
 * statements that are acquired, bound, run and then released. The two reads map cursor columns
 * back into AvailableTimeDO objects. Every method first asserts that no suspending transaction is
 * in progress. Each write runs in its own transaction, which is ended in a finally block so a
 * failure rolls it back.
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

import com.vivo.common.database.entity.AvailableTimeDO;

import java.util.ArrayList;
import java.util.List;

public final class AvailableTimeDao_Impl implements AvailableTimeDao {
  /**
   * Database handle that every adapter and shared statement is compiled against, and on which each
   * method begins and ends its transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a new row that collides with an existing key replaces that
   * row instead of failing.
   */
  private final EntityInsertionAdapter<AvailableTimeDO> __insertionAdapterOfAvailableTimeDO;

  /**
   * Deletes by primary key only; the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<AvailableTimeDO> __deletionAdapterOfAvailableTimeDO;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<AvailableTimeDO> __updateAdapterOfAvailableTimeDO;

  /**
   * Writes the switch, the mode and all eight day values for every row with a given account_id;
   * update_time and id are left as they are.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAvailableDataByAccountId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAvailableTimeSwitch;

  /**
   * Despite its name, this statement writes the set_mode column, the same column the mode argument
   * of the bulk update writes.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEverydaySwitch;

  /**
   * This statement and the six day statements below each change exactly one day column for the
   * rows of one account.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMondayTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTuesdayTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWednesdayTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThursdayTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFridayTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSaturdayTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSundayTime;

  /**
   * Builds all adapters and shared statements once, so each call can reuse a compiled statement
   * through acquire and release instead of recompiling its SQL.
   */
  public AvailableTimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvailableTimeDO = new EntityInsertionAdapter<AvailableTimeDO>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example,
        // id 0 inserts a new row and yields its new id, while id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `available_time` (`switch_open`,`set_mode`,`everyday_set_time`,`monday_time`,`tuesday_time`,`wednesday_time`,`thursday_time`,`friday_time`,`saturday_time`,`sunday_time`,`update_time`,`account_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AvailableTimeDO value) {
        final int _tmp;
        // SQLite has no boolean type, so the switch is stored as 1 for open and 0 for closed; the
        // reads turn any non-zero value back into true.
        _tmp = value.isOpened() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getMTimeMode());
        stmt.bindLong(3, value.getEveryDayCanUseTime());
        stmt.bindLong(4, value.getMonDayCanUseTime());
        stmt.bindLong(5, value.getTuesDayCanUseTime());
        stmt.bindLong(6, value.getWednesDayCanUseTime());
        stmt.bindLong(7, value.getThursDayCanUseTime());
        stmt.bindLong(8, value.getFriDayCanUseTime());
        stmt.bindLong(9, value.getSaturDayCanUseTime());
        stmt.bindLong(10, value.getSunDayCanUseTime());
        // A null update time or account id is bound as SQL NULL rather than as a string.
        if (value.getUpdateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdateTime());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccountId());
        }
        // Slot 13 feeds the nullif(?, 0) above, so the id the caller leaves at 0 never reaches the
        // table as 0.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__deletionAdapterOfAvailableTimeDO = new EntityDeletionOrUpdateAdapter<AvailableTimeDO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `available_time` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AvailableTimeDO value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAvailableTimeDO = new EntityDeletionOrUpdateAdapter<AvailableTimeDO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. An entity whose id matches no
        // row updates nothing and raises no error.
        return "UPDATE OR ABORT `available_time` SET `switch_open` = ?,`set_mode` = ?,`everyday_set_time` = ?,`monday_time` = ?,`tuesday_time` = ?,`wednesday_time` = ?,`thursday_time` = ?,`friday_time` = ?,`saturday_time` = ?,`sunday_time` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AvailableTimeDO value) {
        final int _tmp;
        _tmp = value.isOpened() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getMTimeMode());
        stmt.bindLong(3, value.getEveryDayCanUseTime());
        stmt.bindLong(4, value.getMonDayCanUseTime());
        stmt.bindLong(5, value.getTuesDayCanUseTime());
        stmt.bindLong(6, value.getWednesDayCanUseTime());
        stmt.bindLong(7, value.getThursDayCanUseTime());
        stmt.bindLong(8, value.getFriDayCanUseTime());
        stmt.bindLong(9, value.getSaturDayCanUseTime());
        stmt.bindLong(10, value.getSunDayCanUseTime());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdateTime());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccountId());
        }
        // The id fills both SET `id` = ? and WHERE `id` = ?, so the primary key is written back
        // unchanged and cannot be moved by this update.
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfUpdateAvailableDataByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The ten SET values take slots 1 to 10 in this order, and account_id is slot 11; the bulk
        // update binds its arguments in the same order.
        final String _query = "UPDATE available_time SET switch_open = ?,set_mode = ?,everyday_set_time = ?,monday_time = ?,tuesday_time = ?,wednesday_time = ?,thursday_time = ?,friday_time = ?,saturday_time = ?, sunday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvailableTimeSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the switch column for one account, leaving the mode and day values intact.
        final String _query = "UPDATE available_time SET switch_open = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEverydaySwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value bound here lands in set_mode.
        final String _query = "UPDATE available_time SET set_mode = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMondayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE available_time SET monday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTuesdayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE available_time SET tuesday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWednesdayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE available_time SET wednesday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateThursdayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE available_time SET thursday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFridayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE available_time SET friday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSaturdayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE available_time SET saturday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSundayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE available_time SET sunday_time = ? WHERE account_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertAvailableData(final AvailableTimeDO availableTimeDO) {
    // Room check that throws if this thread is inside a coroutine-based transaction, where a
    // blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted or replacing row, or -1 if the insert
      // failed.
      final long _result = __insertionAdapterOfAvailableTimeDO.insertAndReturnId(availableTimeDO);
      // Marked successful before returning so the finally block commits; if the insert throws,
      // endTransaction runs without the mark and rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAvailableData(final AvailableTimeDO availableTimeDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so deleting an entity with no matching id passes
      // silently.
      __deletionAdapterOfAvailableTimeDO.handle(availableTimeDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAvailableData(final AvailableTimeDO availableTimeDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, a row count of 0 is not reported to the caller.
      __updateAdapterOfAvailableTimeDO.handle(availableTimeDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAvailableDataByAccountId(final String accountId, final boolean switchOpen,
      final int mTimeMode, final long everyDayCanUseTime, final long monDayCanUseTime,
      final long tuesDayCanUseTime, final long wednesDayCanUseTime, final long thursDayCanUseTime,
      final long friDayCanUseTime, final long saturDayCanUseTime, final long sunDayCanUseTime) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is held exclusively until it is released in the finally block below;
    // holding it longer would force other callers to compile a fresh copy.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvailableDataByAccountId.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Booleans are stored as 1 or 0, matching the adapters' encoding.
    _tmp = switchOpen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mTimeMode);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, everyDayCanUseTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, monDayCanUseTime);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, tuesDayCanUseTime);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, wednesDayCanUseTime);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, thursDayCanUseTime);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, friDayCanUseTime);
    _argIndex = 9;
    _stmt.bindLong(_argIndex, saturDayCanUseTime);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, sunDayCanUseTime);
    _argIndex = 11;
    // A null accountId binds NULL, and `account_id = NULL` is never true in SQL, so the update
    // changes no rows, even rows whose account_id is NULL.
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Runs inside the transaction; the number of changed rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the shared statement can be
      // reused.
      __preparedStmtOfUpdateAvailableDataByAccountId.release(_stmt);
    }
  }

  @Override
  public void updateAvailableTimeSwitch(final String accountId, final boolean open) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvailableTimeSwitch.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = open ? 1 : 0;
    // Slot 1 is the switch and slot 2 is the account id, matching the order of the placeholders in
    // the SET and WHERE clauses.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Null account id gives no match, as in the bulk update.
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
      __preparedStmtOfUpdateAvailableTimeSwitch.release(_stmt);
    }
  }

  @Override
  public void updateEverydaySwitch(final String accountId, final int everydaySwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEverydaySwitch.acquire();
    int _argIndex = 1;
    // The int is widened to long for binding. For example, 2 is stored as the integer 2 in
    // set_mode.
    _stmt.bindLong(_argIndex, everydaySwitch);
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
      __preparedStmtOfUpdateEverydaySwitch.release(_stmt);
    }
  }

  @Override
  public void updateMondayTime(final String accountId, final int mondayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMondayTime.acquire();
    int _argIndex = 1;
    // The day value fills slot 1 and the account id slot 2; the same two-slot layout repeats for
    // every other weekday method below.
    _stmt.bindLong(_argIndex, mondayTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Changes monday_time for every row with this account id, and for none if the id is null or
      // unknown.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMondayTime.release(_stmt);
    }
  }

  @Override
  public void updateTuesdayTime(final String accountId, final int tuesdayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTuesdayTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tuesdayTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Same flow as updateMondayTime, targeting tuesday_time.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTuesdayTime.release(_stmt);
    }
  }

  @Override
  public void updateWednesdayTime(final String accountId, final int wednesdayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWednesdayTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, wednesdayTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Same flow, targeting wednesday_time.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWednesdayTime.release(_stmt);
    }
  }

  @Override
  public void updateThursdayTime(final String accountId, final int thursdayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThursdayTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, thursdayTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Same flow, targeting thursday_time.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateThursdayTime.release(_stmt);
    }
  }

  @Override
  public void updateFridayTime(final String accountId, final int fridayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFridayTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fridayTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Same flow, targeting friday_time.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFridayTime.release(_stmt);
    }
  }

  @Override
  public void updateSaturdayTime(final String accountId, final int saturdayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSaturdayTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, saturdayTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Same flow, targeting saturday_time.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSaturdayTime.release(_stmt);
    }
  }

  @Override
  public void updateSundayTime(final String accountId, final int sundayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSundayTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sundayTime);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Same flow, targeting sunday_time.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing here in finally keeps the shared Sunday statement available even when the update
      // throws.
      __preparedStmtOfUpdateSundayTime.release(_stmt);
    }
  }

  @Override
  public List<AvailableTimeDO> getAllAvailableData() {
    final String _sql = "SELECT * from available_time";
    // Takes a pooled query object with zero bind arguments; it is handed back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A column missing from the
      // result makes getColumnIndexOrThrow throw, so the table and these names must stay in step.
      final int _cursorIndexOfSwitchOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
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
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<AvailableTimeDO> _result = new ArrayList<AvailableTimeDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AvailableTimeDO _item;
        final boolean _tmpSwitchOpen;
        // Any non-zero stored value reads as true. For example, 1 becomes true and 0 becomes
        // false.
        _tmpSwitchOpen = _cursor.getInt(_cursorIndexOfSwitchOpen) != 0;
        final int _tmpMTimeMode;
        _tmpMTimeMode = _cursor.getInt(_cursorIndexOfMTimeMode);
        final int _tmpEveryDayCanUseTime;
        _tmpEveryDayCanUseTime = _cursor.getInt(_cursorIndexOfEveryDayCanUseTime);
        final int _tmpMonDayCanUseTime;
        _tmpMonDayCanUseTime = _cursor.getInt(_cursorIndexOfMonDayCanUseTime);
        final int _tmpTuesDayCanUseTime;
        _tmpTuesDayCanUseTime = _cursor.getInt(_cursorIndexOfTuesDayCanUseTime);
        final int _tmpWednesDayCanUseTime;
        _tmpWednesDayCanUseTime = _cursor.getInt(_cursorIndexOfWednesDayCanUseTime);
        final int _tmpThursDayCanUseTime;
        _tmpThursDayCanUseTime = _cursor.getInt(_cursorIndexOfThursDayCanUseTime);
        final int _tmpFriDayCanUseTime;
        _tmpFriDayCanUseTime = _cursor.getInt(_cursorIndexOfFriDayCanUseTime);
        final int _tmpSaturDayCanUseTime;
        _tmpSaturDayCanUseTime = _cursor.getInt(_cursorIndexOfSaturDayCanUseTime);
        final int _tmpSunDayCanUseTime;
        _tmpSunDayCanUseTime = _cursor.getInt(_cursorIndexOfSunDayCanUseTime);
        final String _tmpUpdateTime;
        // getString returns null for a NULL column, so update time and account id may be null in
        // the built object.
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Arguments follow the entity constructor's parameter order, not the cursor's column
        // order, which is why each index was looked up by name.
        _item = new AvailableTimeDO(_tmpSwitchOpen,_tmpMTimeMode,_tmpEveryDayCanUseTime,_tmpMonDayCanUseTime,_tmpTuesDayCanUseTime,_tmpWednesDayCanUseTime,_tmpThursDayCanUseTime,_tmpFriDayCanUseTime,_tmpSaturDayCanUseTime,_tmpSunDayCanUseTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AvailableTimeDO getAvailableDataByAccountId(final String accountId) {
    final String _sql = "SELECT * from available_time WHERE account_id = ?";
    // Pooled query with one bind argument, the account id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account id binds NULL, which matches no row, so the method then returns null.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSwitchOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_open");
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
      // Only the first matching row is mapped; if several rows share the account id, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        final boolean _tmpSwitchOpen;
        _tmpSwitchOpen = _cursor.getInt(_cursorIndexOfSwitchOpen) != 0;
        final int _tmpMTimeMode;
        _tmpMTimeMode = _cursor.getInt(_cursorIndexOfMTimeMode);
        final int _tmpEveryDayCanUseTime;
        _tmpEveryDayCanUseTime = _cursor.getInt(_cursorIndexOfEveryDayCanUseTime);
        final int _tmpMonDayCanUseTime;
        _tmpMonDayCanUseTime = _cursor.getInt(_cursorIndexOfMonDayCanUseTime);
        final int _tmpTuesDayCanUseTime;
        _tmpTuesDayCanUseTime = _cursor.getInt(_cursorIndexOfTuesDayCanUseTime);
        final int _tmpWednesDayCanUseTime;
        _tmpWednesDayCanUseTime = _cursor.getInt(_cursorIndexOfWednesDayCanUseTime);
        final int _tmpThursDayCanUseTime;
        _tmpThursDayCanUseTime = _cursor.getInt(_cursorIndexOfThursDayCanUseTime);
        final int _tmpFriDayCanUseTime;
        _tmpFriDayCanUseTime = _cursor.getInt(_cursorIndexOfFriDayCanUseTime);
        final int _tmpSaturDayCanUseTime;
        _tmpSaturDayCanUseTime = _cursor.getInt(_cursorIndexOfSaturDayCanUseTime);
        final int _tmpSunDayCanUseTime;
        _tmpSunDayCanUseTime = _cursor.getInt(_cursorIndexOfSunDayCanUseTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new AvailableTimeDO(_tmpSwitchOpen,_tmpMTimeMode,_tmpEveryDayCanUseTime,_tmpMonDayCanUseTime,_tmpTuesDayCanUseTime,_tmpWednesDayCanUseTime,_tmpThursDayCanUseTime,_tmpFriDayCanUseTime,_tmpSaturDayCanUseTime,_tmpSunDayCanUseTime,_tmpUpdateTime,_tmpAccountId,_tmpId);
      } else {
        // Callers get null when no row has this account id, and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool for reuse by later reads.
      _statement.release();
    }
  }
}
