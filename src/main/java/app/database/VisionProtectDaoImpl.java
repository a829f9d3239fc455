/*
 * Implements the vision-protection DAO over one RoomDatabase. Whole-entity writes go through the
 * insert, update and delete adapters, which key rows by id. Single-column and bulk changes go
 * through shared fixed-SQL statements keyed by account_id. Reads run a SELECT and copy each cursor
 * row into a VisionProtectDO by column name. Each write checks that no suspending transaction is
 * active, then runs inside a transaction it begins, and every statement or query it acquires is
 * released in a finally block, so a failure does not leave a shared statement marked as in use.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.VisionProtectDao;
import com.vivo.common.database.entity.VisionProtectDO;

import java.util.ArrayList;
import java.util.List;

public final class VisionProtectDaoImpl implements VisionProtectDao {
  /**
   * The database every adapter and statement below is bound to; all transactions in this class
   * begin and end on it.
   */
  public final RoomDatabase __db;

  /**
   * Runs INSERT OR REPLACE for whole entities and reports the inserted row id.
   */
  public final VisionProtectInsertAdapter __insertionAdapterOfVisionProtectDO;

  /**
   * Deletes by entity id; only deleteVisionProtectData uses it.
   */
  public final VisionProtectDeleteAdapter __deletionAdapterOfVisionProtectDO;

  /**
   * Rewrites every column of the row carrying the entity's id.
   */
  public final VisionProtectUpdateAdapter __updateAdapterOfVisionProtectDO;

  /**
   * Each prepared-statement field wraps one fixed SQL string and hands out a compiled statement
   * through acquire and release; each is created once in the constructor and reused by every call
   * of its method.
   */
  public final UpdateAccountSettingsStatement __preparedStmtOfUpdateAccountSettings;

  /**
   * Its query has no placeholders, so nothing is bound before it runs.
   */
  public final DeleteAllVisionProtectStatement __preparedStmtOfDeleteAllVisionProtectData;

  public final UpdateProtectEyeSwitchStatement __preparedStmtOfUpdateProtectEyeSwitch;

  public final UpdateRestRemindSwitchStatement __preparedStmtOfUpdateRestRemindSwitch;

  public final UpdateLightRemindSwitchStatement __preparedStmtOfUpdateLightRemindSwitch;

  public final UpdateWalkRemindSwitchStatement __preparedStmtOfUpdateWalkRemindSwitch;

  /**
   * Builds every adapter and statement against the same database passed in, so their writes join
   * the transactions this class begins on it.
   */
  public VisionProtectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisionProtectDO = new VisionProtectInsertAdapter(__db);
    this.__deletionAdapterOfVisionProtectDO = new VisionProtectDeleteAdapter(__db);
    this.__updateAdapterOfVisionProtectDO = new VisionProtectUpdateAdapter(__db);
    this.__preparedStmtOfUpdateAccountSettings = new UpdateAccountSettingsStatement(__db);
    this.__preparedStmtOfDeleteAllVisionProtectData = new DeleteAllVisionProtectStatement(__db);
    this.__preparedStmtOfUpdateProtectEyeSwitch = new UpdateProtectEyeSwitchStatement(__db);
    this.__preparedStmtOfUpdateRestRemindSwitch = new UpdateRestRemindSwitchStatement(__db);
    this.__preparedStmtOfUpdateLightRemindSwitch = new UpdateLightRemindSwitchStatement(__db);
    this.__preparedStmtOfUpdateWalkRemindSwitch = new UpdateWalkRemindSwitchStatement(__db);
  }

  @Override
  public long insertVisionProtectData(VisionProtectDO visionProtectData) {
    // Checked first, so misuse fails before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured here but returned only after the finally block has ended the
      // transaction.
      long _result = __insertionAdapterOfVisionProtectDO.insertAndReturnId(visionProtectData);
      // Marking success is what lets endTransaction commit; if the adapter throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals the entity's id. The affected-row count from handle is
   * dropped, so deleting a row that does not exist is silent.
   */
  @Override
  public void deleteVisionProtectData(VisionProtectDO visionProtectData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVisionProtectDO.handle(visionProtectData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row matching the entity's id. Like delete, it discards the row count, so an
   * entity with no stored row is a silent no-op, while a constraint violation surfaces as an
   * exception after rollback.
   */
  @Override
  public void updateVisionProtectData(VisionProtectDO visionProtectData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVisionProtectDO.handle(visionProtectData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets ten setting columns on every row with the given account_id in one statement. The
   * parameter list does not follow the SQL order: the two times go to placeholders 3 and 4 and
   * restReminderSwitch to 5, matching rest_time_value, single_rest_value and rest_remind_switch in
   * the query; update_time and id are not written.
   */
  @Override
  public void updateVisionProtectDataByAccountId(String accountId, boolean protectEyesSwitch,
      boolean reminderLightSwitch, boolean restReminderSwitch, int restReminderTime,
      int singleRestTime, boolean walkReminderSwitch, boolean shakeReminderSwitch,
      boolean distanceReminderSwitch, boolean lieDownReminderSwitch,
      boolean sitDownReminderSwitch) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement and must be paired with the release in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccountSettings.acquire();
    int _argIndex = 1;
    // Booleans become 1 or 0, the encoding the read methods decode with != 0.
    _stmt.bindLong(_argIndex, protectEyesSwitch ? 1 : 0);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, reminderLightSwitch ? 1 : 0);
    _argIndex = 3;
    // Times are ints bound as longs with no range check, so a negative value is stored as given.
    _stmt.bindLong(_argIndex, restReminderTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, singleRestTime);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, restReminderSwitch ? 1 : 0);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, walkReminderSwitch ? 1 : 0);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, shakeReminderSwitch ? 1 : 0);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, distanceReminderSwitch ? 1 : 0);
    _argIndex = 9;
    _stmt.bindLong(_argIndex, lieDownReminderSwitch ? 1 : 0);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, sitDownReminderSwitch ? 1 : 0);
    _argIndex = 11;
    // A null accountId is bound as NULL, and account_id = NULL is never true in SQL, so the update
    // then matches no rows.
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    // All binding is done before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement goes back to the cache whether execution
      // succeeded or threw.
      __preparedStmtOfUpdateAccountSettings.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement; with nothing to bind, the acquired statement is executed
   * as is.
   */
  @Override
  public void deleteAllDVisionData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVisionProtectData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // If execution throws, success is never marked and endTransaction restores every deleted
      // row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVisionProtectData.release(_stmt);
    }
  }

  /**
   * Sets protect_eye_mode_switch on all rows of one account: placeholder 1 gets the flag as 1 or
   * 0, placeholder 2 the account. Calling it for an account with no row changes nothing and
   * reports nothing.
   */
  @Override
  public void updateProtectEyeSwitch(String accountId, boolean protectEyesSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProtectEyeSwitch.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, protectEyesSwitch ? 1 : 0);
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
      __preparedStmtOfUpdateProtectEyeSwitch.release(_stmt);
    }
  }

  /**
   * Same shape as updateProtectEyeSwitch but writes rest_remind_switch; the rest time values stay
   * as stored.
   */
  @Override
  public void updateRestSwitch(String accountId, boolean restReminderSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRestRemindSwitch.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, restReminderSwitch ? 1 : 0);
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
      __preparedStmtOfUpdateRestRemindSwitch.release(_stmt);
    }
  }

  /**
   * Writes light_remind_switch only; for example accountId "a1" with false runs the update with 0
   * and "a1", touching every row whose account_id is "a1".
   */
  @Override
  public void updateLightSwitch(String accountId, boolean reminderLightSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLightRemindSwitch.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, reminderLightSwitch ? 1 : 0);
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
      __preparedStmtOfUpdateLightRemindSwitch.release(_stmt);
    }
  }

  /**
   * Writes walk_remind_switch only, through its own cached statement rather than one shared with
   * the other switch methods.
   */
  @Override
  public void updateWalkSwitch(String accountId, boolean walkReminderSwitch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWalkRemindSwitch.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, walkReminderSwitch ? 1 : 0);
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
      __preparedStmtOfUpdateWalkRemindSwitch.release(_stmt);
    }
  }

  /**
   * Loads every row into a new list in cursor order, which is unspecified because the query has no
   * ORDER BY; an empty table yields an empty list, not null.
   */
  @Override
  public List<VisionProtectDO> getAllVisionProtectData() {
    final String _sql = "SELECT * from vision_protect";
    // Borrows a pooled query object sized for zero arguments; the release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT without opening a transaction, unlike the write methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfProtectEyeModesSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "protect_eye_mode_switch");
      final int _cursorIndexOfReminderLightSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "light_remind_switch");
      final int _cursorIndexOfRestReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_remind_switch");
      final int _cursorIndexOfRestReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_time_value");
      final int _cursorIndexOfSingleRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "single_rest_value");
      final int _cursorIndexOfWalkReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "walk_remind_switch");
      final int _cursorIndexOfShakeReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "shake_remind_switch");
      final int _cursorIndexOfDistanceReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_remind_switch");
      final int _cursorIndexOfLieDownReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "recline_remind_switch");
      final int _cursorIndexOfSitDownReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sit_remind_switch");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Capacity comes from the cursor's row count, so the list does not grow while filling.
      final List<VisionProtectDO> _result = new ArrayList<VisionProtectDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisionProtectDO _item;
        final boolean _tmpProtectEyeModesSwitch;
        // Any non-zero stored value reads as true, so 1 and, say, 2 both become true; only 0
        // becomes false.
        _tmpProtectEyeModesSwitch = _cursor.getInt(_cursorIndexOfProtectEyeModesSwitch) != 0;
        final boolean _tmpReminderLightSwitch;
        _tmpReminderLightSwitch = _cursor.getInt(_cursorIndexOfReminderLightSwitch) != 0;
        final boolean _tmpRestReminderSwitch;
        _tmpRestReminderSwitch = _cursor.getInt(_cursorIndexOfRestReminderSwitch) != 0;
        final int _tmpRestReminderTime;
        _tmpRestReminderTime = _cursor.getInt(_cursorIndexOfRestReminderTime);
        final int _tmpSingleRestTime;
        _tmpSingleRestTime = _cursor.getInt(_cursorIndexOfSingleRestTime);
        final boolean _tmpWalkReminderSwitch;
        _tmpWalkReminderSwitch = _cursor.getInt(_cursorIndexOfWalkReminderSwitch) != 0;
        final boolean _tmpShakeReminderSwitch;
        _tmpShakeReminderSwitch = _cursor.getInt(_cursorIndexOfShakeReminderSwitch) != 0;
        final boolean _tmpDistanceReminderSwitch;
        _tmpDistanceReminderSwitch = _cursor.getInt(_cursorIndexOfDistanceReminderSwitch) != 0;
        final boolean _tmpLieDownReminderSwitch;
        _tmpLieDownReminderSwitch = _cursor.getInt(_cursorIndexOfLieDownReminderSwitch) != 0;
        final boolean _tmpSitDownReminderSwitch;
        _tmpSitDownReminderSwitch = _cursor.getInt(_cursorIndexOfSitDownReminderSwitch) != 0;
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The thirteen values are passed by position, so the order here must track the
        // VisionProtectDO constructor exactly; same-typed neighbours would swap without a compile
        // error.
        _item = new VisionProtectDO(_tmpProtectEyeModesSwitch,_tmpReminderLightSwitch,_tmpRestReminderSwitch,_tmpRestReminderTime,_tmpSingleRestTime,_tmpWalkReminderSwitch,_tmpShakeReminderSwitch,_tmpDistanceReminderSwitch,_tmpLieDownReminderSwitch,_tmpSitDownReminderSwitch,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the normal and exception
      // paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose account_id equals accountId, or null when none does. Nothing
   * limits how many rows match; rows after the first are ignored, and without ORDER BY which row
   * comes first is left to SQLite.
   */
  @Override
  public VisionProtectDO getVisionDataByAccountId(String accountId) {
    final String _sql = "SELECT * from vision_protect WHERE account_id = ?";
    // Pooled query sized for one argument, bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accountId binds NULL, which no row can equal, so the method then returns null.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProtectEyeModesSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "protect_eye_mode_switch");
      final int _cursorIndexOfReminderLightSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "light_remind_switch");
      final int _cursorIndexOfRestReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_remind_switch");
      final int _cursorIndexOfRestReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_time_value");
      final int _cursorIndexOfSingleRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "single_rest_value");
      final int _cursorIndexOfWalkReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "walk_remind_switch");
      final int _cursorIndexOfShakeReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "shake_remind_switch");
      final int _cursorIndexOfDistanceReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_remind_switch");
      final int _cursorIndexOfLieDownReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "recline_remind_switch");
      final int _cursorIndexOfSitDownReminderSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "sit_remind_switch");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final VisionProtectDO _result;
      // moveToFirst is false for an empty result, which leads to the null branch.
      if (_cursor.moveToFirst()) {
        final boolean _tmpProtectEyeModesSwitch;
        _tmpProtectEyeModesSwitch = _cursor.getInt(_cursorIndexOfProtectEyeModesSwitch) != 0;
        final boolean _tmpReminderLightSwitch;
        _tmpReminderLightSwitch = _cursor.getInt(_cursorIndexOfReminderLightSwitch) != 0;
        final boolean _tmpRestReminderSwitch;
        _tmpRestReminderSwitch = _cursor.getInt(_cursorIndexOfRestReminderSwitch) != 0;
        final int _tmpRestReminderTime;
        _tmpRestReminderTime = _cursor.getInt(_cursorIndexOfRestReminderTime);
        final int _tmpSingleRestTime;
        _tmpSingleRestTime = _cursor.getInt(_cursorIndexOfSingleRestTime);
        final boolean _tmpWalkReminderSwitch;
        _tmpWalkReminderSwitch = _cursor.getInt(_cursorIndexOfWalkReminderSwitch) != 0;
        final boolean _tmpShakeReminderSwitch;
        _tmpShakeReminderSwitch = _cursor.getInt(_cursorIndexOfShakeReminderSwitch) != 0;
        final boolean _tmpDistanceReminderSwitch;
        _tmpDistanceReminderSwitch = _cursor.getInt(_cursorIndexOfDistanceReminderSwitch) != 0;
        final boolean _tmpLieDownReminderSwitch;
        _tmpLieDownReminderSwitch = _cursor.getInt(_cursorIndexOfLieDownReminderSwitch) != 0;
        final boolean _tmpSitDownReminderSwitch;
        _tmpSitDownReminderSwitch = _cursor.getInt(_cursorIndexOfSitDownReminderSwitch) != 0;
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new VisionProtectDO(_tmpProtectEyeModesSwitch,_tmpReminderLightSwitch,_tmpRestReminderSwitch,_tmpRestReminderTime,_tmpSingleRestTime,_tmpWalkReminderSwitch,_tmpShakeReminderSwitch,_tmpDistanceReminderSwitch,_tmpLieDownReminderSwitch,_tmpSitDownReminderSwitch,_tmpUpdateTime,_tmpAccountId,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object and its bindings to the pool, so it must not be touched
      // afterwards.
      _statement.release();
    }
  }
}
