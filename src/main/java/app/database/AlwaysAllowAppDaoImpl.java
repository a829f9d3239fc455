/*
 * Implements the always-allow DAO over the always_allow table, whose rows carry app name, package
 * name, icon URL, an allowOpen value, update time, account id and an integer id. Entity insert,
 * update and delete go through adapter objects. The bulk update, per-account delete and
 * per-package switch update borrow shared prepared statements, bind them in placeholder order and
 * release them afterward. Every write runs in its own transaction on the one RoomDatabase given to
 * the constructor, and both reads map cursor rows to AlwaysAllowAppDO.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.AlwaysAllowAppDao;
import com.vivo.common.database.entity.AlwaysAllowAppDO;

import java.util.ArrayList;
import java.util.List;

public final class AlwaysAllowAppDaoImpl implements AlwaysAllowAppDao {
  public final RoomDatabase __db;

  public final AlwaysAllowAppInsertionAdapter __insertionAdapterOfAlwaysAllowAppDO;

  /**
   * Removes rows by the entity's id only, not by package or account.
   */
  public final AlwaysAllowAppIdDeletionAdapter __deletionAdapterOfAlwaysAllowAppDO;

  public final AlwaysAllowAppUpdateAdapter __updateAdapterOfAlwaysAllowAppDO;

  /**
   * Rewrites rows matched by account id and package name together.
   */
  public final AlwaysAllowAppUpdateByAccountStatement __preparedStmtOfUpdateAlwaysDataById;

  public final AlwaysAllowAppDeleteByAccountStatement __preparedStmtOfDeleteAlwaysDataByAccountId;

  public final AlwaysAllowAppUpdateSwitchStatement __preparedStmtOfUpdateAppSwitchState;

  public AlwaysAllowAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlwaysAllowAppDO = new AlwaysAllowAppInsertionAdapter(__db);
    this.__deletionAdapterOfAlwaysAllowAppDO = new AlwaysAllowAppIdDeletionAdapter(__db);
    this.__updateAdapterOfAlwaysAllowAppDO = new AlwaysAllowAppUpdateAdapter(__db);
    this.__preparedStmtOfUpdateAlwaysDataById = new AlwaysAllowAppUpdateByAccountStatement(__db);
    this.__preparedStmtOfDeleteAlwaysDataByAccountId = new AlwaysAllowAppDeleteByAccountStatement(__db);
    this.__preparedStmtOfUpdateAppSwitchState = new AlwaysAllowAppUpdateSwitchStatement(__db);
  }

  @Override
  public long insertAlwaysData(final AlwaysAllowAppDO alwaysAllowAppDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. An entity id of 0 lets SQLite pick one, as the insertion adapter's
      // SQL shows.
      final long _result = __insertionAdapterOfAlwaysAllowAppDO.insertAndReturnId(alwaysAllowAppDO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlwaysData(final AlwaysAllowAppDO alwaysAllowAppDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched only by id, so the entity must carry the id its row was stored with, as
      // entities returned by the read methods do.
      __deletionAdapterOfAlwaysAllowAppDO.handle(alwaysAllowAppDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlwaysData(final AlwaysAllowAppDO alwaysAllowAppDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under UPDATE OR ABORT a constraint conflict throws here. setTransactionSuccessful is then
      // skipped, and the transaction rolls back.
      __updateAdapterOfAlwaysAllowAppDO.handle(alwaysAllowAppDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlwaysDataById(String accountId, String applicationName, String packageName,
      String appIc, int allowOpen) {
    __db.assertNotSuspendingTransaction();
    // Placeholders follow the SQL order, not the parameter order: name, icon, allowOpen, then
    // account id and package from the WHERE clause. For example, ("a1", "Maps", "pkg.maps", "url",
    // 1) binds 1="Maps", 2="url", 3=1, 4="a1", 5="pkg.maps".
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlwaysDataById.acquire();
    int _argIndex = 1;
    if (applicationName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, applicationName);
    }
    _argIndex = 2;
    if (appIc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appIc);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, allowOpen);
    _argIndex = 4;
    // A null account id or package binds NULL, which the = tests never match, so no row changes.
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    _argIndex = 5;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the shared statement is handed back even when the
      // update throws.
      __preparedStmtOfUpdateAlwaysDataById.release(_stmt);
    }
  }

  @Override
  public void deleteAlwaysDataByAccountId(String accountId) {
    __db.assertNotSuspendingTransaction();
    // Clears every always-allow row of the account in one statement. An account with no rows
    // simply changes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlwaysDataByAccountId.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteAlwaysDataByAccountId.release(_stmt);
    }
  }

  @Override
  public void updateAppSwitchState(String packageName, int allowOpen) {
    __db.assertNotSuspendingTransaction();
    // Changes allowOpen for the package under every account, because the WHERE clause tests only
    // package_name.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppSwitchState.acquire();
    int _argIndex = 1;
    // allowOpen is placeholder 1 and the package is 2, matching the SET-before-WHERE order in the
    // SQL.
    _stmt.bindLong(_argIndex, allowOpen);
    _argIndex = 2;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAppSwitchState.release(_stmt);
    }
  }

  @Override
  public List<AlwaysAllowAppDO> getAllData() {
    // The query has no arguments, so it is acquired with zero bind slots.
    final String _sql = "SELECT * from always_allow";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon_url");
      // The allowOpen column feeds the entity's NeverLimitSwitchOpened field.
      final int _cursorIndexOfNeverLimitSwitchOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "allowOpen");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<AlwaysAllowAppDO> _result = new ArrayList<AlwaysAllowAppDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlwaysAllowAppDO _item;
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpAppIcon;
        _tmpAppIcon = _cursor.getString(_cursorIndexOfAppIcon);
        final int _tmpNeverLimitSwitchOpened;
        _tmpNeverLimitSwitchOpened = _cursor.getInt(_cursorIndexOfNeverLimitSwitchOpened);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Argument order must match the AlwaysAllowAppDO constructor: name, package, icon,
        // allowOpen, update time, account id, id.
        _item = new AlwaysAllowAppDO(_tmpAppName,_tmpPackageName,_tmpAppIcon,_tmpNeverLimitSwitchOpened,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlwaysAllowAppDO> getAllDataByAccountId(String accountId) {
    // Same row mapping as getAllData, limited to one account. A null accountId returns an empty
    // list because NULL never compares equal.
    final String _sql = "SELECT * from always_allow WHERE account_id = ?";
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
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon_url");
      final int _cursorIndexOfNeverLimitSwitchOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "allowOpen");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<AlwaysAllowAppDO> _result = new ArrayList<AlwaysAllowAppDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlwaysAllowAppDO _item;
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpAppIcon;
        _tmpAppIcon = _cursor.getString(_cursorIndexOfAppIcon);
        final int _tmpNeverLimitSwitchOpened;
        _tmpNeverLimitSwitchOpened = _cursor.getInt(_cursorIndexOfNeverLimitSwitchOpened);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new AlwaysAllowAppDO(_tmpAppName,_tmpPackageName,_tmpAppIcon,_tmpNeverLimitSwitchOpened,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAllAlwaysData(final List<AlwaysAllowAppDO> alwaysAllowAppList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is inserted inside one transaction, so a failure on any element rolls back
      // the whole batch. An empty list commits without writing.
      __insertionAdapterOfAlwaysAllowAppDO.insert(alwaysAllowAppList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
