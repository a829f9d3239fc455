/*
 * Stores and reads VisionProtectDO rows in the vision_protect table through a Room database. The
 * constructor builds one insert, one delete and one update adapter, plus six shared SQL
 * statements, and the public methods reuse them. Each write method first checks that no suspending
 * transaction is active. It then runs its statement between beginTransaction and endTransaction
 * and marks success only after the statement returns, so an exception rolls the write back. The
 * adapters match rows on id, while the per-account statements match on account_id. Both read
 * methods turn each cursor row's 0/1 columns back into booleans and build a VisionProtectDO.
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

import com.vivo.common.database.entity.VisionProtectDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocking DAO: every method runs its SQL on the calling thread and returns only when the
 * statement or query has finished.
 */
public final class VisionProtectDao_Impl implements VisionProtectDao {
  /** This schema keeps no single rest time: rows read back with VisionProtectDO's default. */
  private static final int SINGLE_REST_VALUE = 10;

  /**
   * Database that every adapter, shared statement and transaction here is built on; all writes
   * begin and end their transaction through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity, binding its twelve fields in the column order of the insert SQL, and
   * returns the new row id.
   */
  private final EntityInsertionAdapter<VisionProtectDO> __insertionAdapterOfVisionProtectDO;

  /**
   * Deletes by id alone; the other fields of the entity passed in play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<VisionProtectDO> __deletionAdapterOfVisionProtectDO;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<VisionProtectDO> __updateAdapterOfVisionProtectDO;

  /**
   * Rewrites every reminder setting for all rows of one account in a single statement; its SQL
   * lists rest_time_value before rest_remind_switch.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVisionProtectDataByAccountId;

  /**
   * Statement with no WHERE clause, so it empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDVisionData;

  /**
   * The four statements that follow each change one switch column for the rows of one account and
   * leave the other columns as they are.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProtectEyeSwitch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRestSwitch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLightSwitch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWalkSwitch;

  /**
   * Only builds the objects that produce and bind SQL; no statement runs until a DAO method is
   * called.
   */
  public VisionProtectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisionProtectDO = new EntityInsertionAdapter<VisionProtectDO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with the new one give way instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL, so id 0 inserts NULL while id 7 inserts 7.
        return "INSERT OR REPLACE INTO `vision_protect` (`protect_eye_mode_switch`,`light_remind_switch`,`rest_remind_switch`,`rest_time_value`,`walk_remind_switch`,`shake_remind_switch`,`distance_remind_switch`,`recline_remind_switch`,`sit_remind_switch`,`update_time`,`account_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisionProtectDO value) {
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0, so a true eye switch
        // puts 1 in placeholder 1.
        _tmp = value.getEyeSwitch() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLightRemindSwitch() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getRestRemindSwitch() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        // The rest time is an int and is bound as it is, with no conversion, into placeholder 4
        // (rest_time_value).
        stmt.bindLong(4, value.getRestRemindValue());
        final int _tmp_3;
        _tmp_3 = value.getWalkRemindSwitch() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getShakeRemindSwitch() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getDistanceRemindSwitch() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getLyingRemindSwitch() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getSittingRemindSwitch() ? 1 : 0;
        stmt.bindLong(9, _tmp_7);
        // A null update time is bound as SQL NULL explicitly rather than handed to bindString.
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateTime());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccountId());
        }
        // Placeholder 12 is the argument of nullif, so an id of 0 is stored as NULL.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__deletionAdapterOfVisionProtectDO = new EntityDeletionOrUpdateAdapter<VisionProtectDO>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row whose id matches; an id with no row deletes nothing.
        return "DELETE FROM `vision_protect` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisionProtectDO value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVisionProtectDO = new EntityDeletionOrUpdateAdapter<VisionProtectDO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict and undoes its changes. id appears
        // in both SET and WHERE, so it needs two placeholders.
        return "UPDATE OR ABORT `vision_protect` SET `protect_eye_mode_switch` = ?,`light_remind_switch` = ?,`rest_remind_switch` = ?,`rest_time_value` = ?,`walk_remind_switch` = ?,`shake_remind_switch` = ?,`distance_remind_switch` = ?,`recline_remind_switch` = ?,`sit_remind_switch` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisionProtectDO value) {
        final int _tmp;
        _tmp = value.getEyeSwitch() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLightRemindSwitch() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getRestRemindSwitch() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        stmt.bindLong(4, value.getRestRemindValue());
        final int _tmp_3;
        _tmp_3 = value.getWalkRemindSwitch() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getShakeRemindSwitch() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getDistanceRemindSwitch() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getLyingRemindSwitch() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getSittingRemindSwitch() ? 1 : 0;
        stmt.bindLong(9, _tmp_7);
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateTime());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccountId());
        }
        // Placeholder 12 writes the id back unchanged and placeholder 13 selects the row; if no
        // row has that id, nothing changes.
        stmt.bindLong(12, value.getId());
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfUpdateVisionProtectDataByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine settings, then the account in the WHERE clause. update_time, id
        // and account_id are not touched.
        final String _query = "UPDATE vision_protect SET protect_eye_mode_switch = ?,light_remind_switch = ?,rest_time_value = ?, rest_remind_switch = ?, walk_remind_switch = ?,shake_remind_switch = ?,distance_remind_switch = ?,recline_remind_switch = ?,sit_remind_switch = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDVisionData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from vision_protect ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProtectEyeSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new switch value as 0 or 1, and placeholder 2 is the account.
        final String _query = "UPDATE vision_protect SET protect_eye_mode_switch = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRestSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vision_protect SET rest_remind_switch = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLightSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vision_protect SET light_remind_switch = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWalkSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vision_protect SET walk_remind_switch = ? WHERE account_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertVisionProtectData(VisionProtectDO vpd) {
    // Throws if the thread is inside a suspending transaction, which this blocking call must not
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id returned here is the rowid SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfVisionProtectDO.insertAndReturnId(vpd);
      // Marked successful only after the insert returns. If it throws, the endTransaction call in
      // finally rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVisionProtectData(VisionProtectDO vpd) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row matched on the entity's id alone.
      __deletionAdapterOfVisionProtectDO.handle(vpd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVisionProtectData(VisionProtectDO vpd) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row matched on the entity's id, rewriting every column.
      __updateAdapterOfVisionProtectDO.handle(vpd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the reminder settings of every row that has the given account, in one statement.
   */
  @Override
  public void updateVisionProtectDataByAccountId(String accountId, boolean protectEyeSwitch,
      boolean lightRemindSwitch, boolean restRemindSwitch, int restRemindValue, int singleRestValue,
      boolean walkRemindSwitch, boolean shakeRemindSwitch, boolean distanceRemindSwitch,
      boolean lyingRemindSwitch, boolean sittingRemindSwitch) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The finally block must release it so the
    // next call can use it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVisionProtectDataByAccountId.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = protectEyeSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = lightRemindSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // Index 3 is rest_time_value and the rest switch follows at 4. This matches the order of the
    // SQL columns, not the order of the parameters.
    _argIndex = 3;
    _stmt.bindLong(_argIndex, restRemindValue);
    _argIndex = 4;
    final int _tmp_2;
    _tmp_2 = restRemindSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_2);
    _argIndex = 5;
    final int _tmp_3;
    _tmp_3 = walkRemindSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_3);
    _argIndex = 6;
    final int _tmp_4;
    _tmp_4 = shakeRemindSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_4);
    _argIndex = 7;
    final int _tmp_5;
    _tmp_5 = distanceRemindSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 8;
    final int _tmp_6;
    _tmp_6 = lyingRemindSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_6);
    _argIndex = 9;
    final int _tmp_7;
    _tmp_7 = sittingRemindSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_7);
    _argIndex = 10;
    // A null account binds NULL. In SQL, account_id = NULL is never true, so no row is updated.
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    // All binding is done before the transaction begins, so a failure while binding never opens a
    // transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement returns to the shared slot whether the
      // update committed or rolled back.
      __preparedStmtOfUpdateVisionProtectDataByAccountId.release(_stmt);
    }
  }

  @Override
  public void deleteAllDVisionData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDVisionData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDVisionData.release(_stmt);
    }
  }

  @Override
  public void updateProtectEyeSwitch(String accountId, boolean protectEyeSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProtectEyeSwitch.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = protectEyeSwitch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The same NULL rule holds here: a null account updates no rows.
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
      __preparedStmtOfUpdateProtectEyeSwitch.release(_stmt);
    }
  }

  @Override
  public void updateRestSwitch(String accountId, boolean restSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRestSwitch.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = restSwitch ? 1 : 0;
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
      __preparedStmtOfUpdateRestSwitch.release(_stmt);
    }
  }

  @Override
  public void updateLightSwitch(String accountId, boolean lightSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLightSwitch.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = lightSwitch ? 1 : 0;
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
      __preparedStmtOfUpdateLightSwitch.release(_stmt);
    }
  }

  @Override
  public void updateWalkSwitch(String accountId, boolean walkSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWalkSwitch.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = walkSwitch ? 1 : 0;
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
      __preparedStmtOfUpdateWalkSwitch.release(_stmt);
    }
  }

  @Override
  public List<VisionProtectDO> getAllVisionProtectData() {
    final String _sql = "SELECT * from vision_protect";
    // The query is acquired with 0 bind arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // instead of letting the loop read the wrong field.
      final int _cursorIndexOfProtectEyeModeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "protect_eye_mode_switch");
      final int _cursorIndexOfLightRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "light_remind_switch");
      final int _cursorIndexOfRestRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_remind_switch");
      final int _cursorIndexOfRestRemindValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_time_value");
      final int _cursorIndexOfWalkRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "walk_remind_switch");
      final int _cursorIndexOfShakeRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "shake_remind_switch");
      final int _cursorIndexOfDistanceRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_remind_switch");
      final int _cursorIndexOfLyingRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "recline_remind_switch");
      final int _cursorIndexOfSittingRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sit_remind_switch");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The capacity comes from the row count, so an empty table gives an empty list, never null.
      final List<VisionProtectDO> _result = new ArrayList<VisionProtectDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VisionProtectDO _item;
        final boolean _tmpEyeSwitch;
        // Any nonzero value reads as true: 1 gives true and 0 gives false.
        _tmpEyeSwitch = _cursor.getInt(_cursorIndexOfProtectEyeModeSwitch) != 0;
        final boolean _tmpLightRemindSwitch;
        _tmpLightRemindSwitch = _cursor.getInt(_cursorIndexOfLightRemindSwitch) != 0;
        final boolean _tmpRestRemindSwitch;
        _tmpRestRemindSwitch = _cursor.getInt(_cursorIndexOfRestRemindSwitch) != 0;
        final int _tmpRestRemindValue;
        _tmpRestRemindValue = _cursor.getInt(_cursorIndexOfRestRemindValue);
        final boolean _tmpWalkRemindSwitch;
        _tmpWalkRemindSwitch = _cursor.getInt(_cursorIndexOfWalkRemindSwitch) != 0;
        final boolean _tmpShakeRemindSwitch;
        _tmpShakeRemindSwitch = _cursor.getInt(_cursorIndexOfShakeRemindSwitch) != 0;
        final boolean _tmpDistanceRemindSwitch;
        _tmpDistanceRemindSwitch = _cursor.getInt(_cursorIndexOfDistanceRemindSwitch) != 0;
        final boolean _tmpLyingRemindSwitch;
        _tmpLyingRemindSwitch = _cursor.getInt(_cursorIndexOfLyingRemindSwitch) != 0;
        final boolean _tmpSittingRemindSwitch;
        _tmpSittingRemindSwitch = _cursor.getInt(_cursorIndexOfSittingRemindSwitch) != 0;
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The fifth constructor argument is SINGLE_REST_VALUE (10) for every row, whatever the
        // table holds.
        _item = new VisionProtectDO(_tmpEyeSwitch,_tmpLightRemindSwitch,_tmpRestRemindSwitch,_tmpRestRemindValue,SINGLE_REST_VALUE,_tmpWalkRemindSwitch,_tmpShakeRemindSwitch,_tmpDistanceRemindSwitch,_tmpLyingRemindSwitch,_tmpSittingRemindSwitch,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VisionProtectDO getVisionDataByAccountId(String accountId) {
    final String _sql = "SELECT * from vision_protect WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds NULL. Since account_id = NULL never matches, the result is null.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProtectEyeModeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "protect_eye_mode_switch");
      final int _cursorIndexOfLightRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "light_remind_switch");
      final int _cursorIndexOfRestRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_remind_switch");
      final int _cursorIndexOfRestRemindValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_time_value");
      final int _cursorIndexOfWalkRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "walk_remind_switch");
      final int _cursorIndexOfShakeRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "shake_remind_switch");
      final int _cursorIndexOfDistanceRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_remind_switch");
      final int _cursorIndexOfLyingRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "recline_remind_switch");
      final int _cursorIndexOfSittingRemindSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sit_remind_switch");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final VisionProtectDO _result;
      // Only the first matching row is read; any further rows for the same account are ignored.
      if(_cursor.moveToFirst()) {
        final boolean _tmpEyeSwitch;
        _tmpEyeSwitch = _cursor.getInt(_cursorIndexOfProtectEyeModeSwitch) != 0;
        final boolean _tmpLightRemindSwitch;
        _tmpLightRemindSwitch = _cursor.getInt(_cursorIndexOfLightRemindSwitch) != 0;
        final boolean _tmpRestRemindSwitch;
        _tmpRestRemindSwitch = _cursor.getInt(_cursorIndexOfRestRemindSwitch) != 0;
        final int _tmpRestRemindValue;
        _tmpRestRemindValue = _cursor.getInt(_cursorIndexOfRestRemindValue);
        final boolean _tmpWalkRemindSwitch;
        _tmpWalkRemindSwitch = _cursor.getInt(_cursorIndexOfWalkRemindSwitch) != 0;
        final boolean _tmpShakeRemindSwitch;
        _tmpShakeRemindSwitch = _cursor.getInt(_cursorIndexOfShakeRemindSwitch) != 0;
        final boolean _tmpDistanceRemindSwitch;
        _tmpDistanceRemindSwitch = _cursor.getInt(_cursorIndexOfDistanceRemindSwitch) != 0;
        final boolean _tmpLyingRemindSwitch;
        _tmpLyingRemindSwitch = _cursor.getInt(_cursorIndexOfLyingRemindSwitch) != 0;
        final boolean _tmpSittingRemindSwitch;
        _tmpSittingRemindSwitch = _cursor.getInt(_cursorIndexOfSittingRemindSwitch) != 0;
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new VisionProtectDO(_tmpEyeSwitch,_tmpLightRemindSwitch,_tmpRestRemindSwitch,_tmpRestRemindValue,SINGLE_REST_VALUE,_tmpWalkRemindSwitch,_tmpShakeRemindSwitch,_tmpDistanceRemindSwitch,_tmpLyingRemindSwitch,_tmpSittingRemindSwitch,_tmpUpdateTime,_tmpAccountId,_tmpId);
      } else {
        // No row for the account: the caller receives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
