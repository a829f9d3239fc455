/*
 * Stores always-allowed app entries in the always_allow table through Room. Whole-entity writes go
 * through insert, delete and update adapters built in the constructor; the delete and update
 * adapters match rows by the numeric id. Targeted changes use three shared, parameterized
 * statements, each acquired, bound, executed inside a transaction and then released. A write
 * commits only if its statement completes, so a thrown exception rolls the transaction back. Two
 * read methods share the same cursor-to-AlwaysAllowAppDO mapping: one returns every row and the
 * other filters by account_id.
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

import com.vivo.common.database.entity.AlwaysAllowAppDO;

import java.util.ArrayList;
import java.util.List;

public final class AlwaysAllowAppDao_Impl implements AlwaysAllowAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AlwaysAllowAppDO> __insertionAdapterOfAlwaysAllowAppDO;

  private final EntityDeletionOrUpdateAdapter<AlwaysAllowAppDO> __deletionAdapterOfAlwaysAllowAppDO;

  private final EntityDeletionOrUpdateAdapter<AlwaysAllowAppDO> __updateAdapterOfAlwaysAllowAppDO;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlwaysDataById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAlwaysDataByAccountId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAppSwitchState;

  public AlwaysAllowAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlwaysAllowAppDO = new EntityInsertionAdapter<AlwaysAllowAppDO>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is not stored
        // with 0; with an integer primary key, SQLite then assigns the next rowid. Any other id is
        // written as given, and OR REPLACE overwrites a row that conflicts with it.
        return "INSERT OR REPLACE INTO `always_allow` (`app_name`,`package_name`,`app_icon_url`,`allowOpen`,`update_time`,`account_id`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlwaysAllowAppDO value) {
        if (value.getAppName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getAppIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppIcon());
        }
        stmt.bindLong(4, value.getNeverLimitSwitchOpened());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdateTime());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountId());
        }
        // The id is bound last to fill the seventh placeholder, the one wrapped in nullif.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__deletionAdapterOfAlwaysAllowAppDO = new EntityDeletionOrUpdateAdapter<AlwaysAllowAppDO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `always_allow` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlwaysAllowAppDO value) {
        // Only the id identifies the row to delete; every other field of the entity is ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAlwaysAllowAppDO = new EntityDeletionOrUpdateAdapter<AlwaysAllowAppDO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The surrounding transaction is then never
        // marked successful, so it rolls back.
        return "UPDATE OR ABORT `always_allow` SET `app_name` = ?,`package_name` = ?,`app_icon_url` = ?,`allowOpen` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlwaysAllowAppDO value) {
        if (value.getAppName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getAppIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppIcon());
        }
        stmt.bindLong(4, value.getNeverLimitSwitchOpened());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdateTime());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountId());
        }
        stmt.bindLong(7, value.getId());
        // The id fills both the SET slot and the WHERE slot, so the row keeps its id. An entity
        // whose id matches no row changes nothing.
        stmt.bindLong(8, value.getId());
      }
    };
    // Matches on account_id and package_name together, not on id. It leaves update_time and the id
    // untouched.
    this.__preparedStmtOfUpdateAlwaysDataById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE always_allow SET app_name = ?, app_icon_url = ? ,allowOpen = ? WHERE account_id = ? AND package_name = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAlwaysDataByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM always_allow WHERE account_id = ? ";
        return _query;
      }
    };
    // Matches on package_name only, so it changes allowOpen for that package under every account.
    this.__preparedStmtOfUpdateAppSwitchState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE always_allow SET allowOpen = ? WHERE package_name = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertAlwaysData(AlwaysAllowAppDO alwaysDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted row.
      long _result = __insertionAdapterOfAlwaysAllowAppDO.insertAndReturnId(alwaysDO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllAlwaysData(List<AlwaysAllowAppDO> alwaysData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction. If any insert throws, none of the list
      // is kept; an empty list commits without writing anything.
      __insertionAdapterOfAlwaysAllowAppDO.insert(alwaysData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlwaysData(AlwaysAllowAppDO alwaysData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded, so deleting an id that is not present is silent.
      __deletionAdapterOfAlwaysAllowAppDO.handle(alwaysData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlwaysData(AlwaysAllowAppDO alwaysData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any constraint failure raised by OR ABORT propagates from this call after the rollback.
      __updateAdapterOfAlwaysAllowAppDO.handle(alwaysData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlwaysDataById(String accountId, String appName, String packageName,
      String appIcon, int neverLimitSwitchOpened) {
    __db.assertNotSuspendingTransaction();
    // The holder hands out a statement that must be returned. It is released in finally, after
    // endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlwaysDataById.acquire();
    // Placeholders follow the SQL order (app_name, app_icon_url, allowOpen, account_id,
    // package_name), not this method's parameter order. So accountId is bound fourth and
    // packageName fifth.
    int _argIndex = 1;
    if (appName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appName);
    }
    _argIndex = 2;
    if (appIcon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appIcon);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, neverLimitSwitchOpened);
    _argIndex = 4;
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
      __preparedStmtOfUpdateAlwaysDataById.release(_stmt);
    }
  }

  @Override
  public void deleteAlwaysDataByAccountId(String accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlwaysDataByAccountId.acquire();
    int _argIndex = 1;
    // A null accountId binds NULL, which the = comparison never matches, so nothing is deleted.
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
  public void updateAppSwitchState(String packageName, int neverLimitSwitchOpened) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppSwitchState.acquire();
    int _argIndex = 1;
    // The flag fills the first placeholder and the package the second, following the
    // SET-before-WHERE order of the SQL.
    _stmt.bindLong(_argIndex, neverLimitSwitchOpened);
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
    final String _sql = "SELECT * from always_allow";
    // There are no bind slots, so the pooled query is acquired with zero arguments. It returns the
    // rows of every account.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, before the loop. A missing column throws instead
      // of being misread.
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon_url");
      final int _cursorIndexOfNeverLimitSwitchOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "allowOpen");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<AlwaysAllowAppDO> _result = new ArrayList<AlwaysAllowAppDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // The constructor arguments follow the columns in the order read above, ending with id.
        _item = new AlwaysAllowAppDO(_tmpAppName,_tmpPackageName,_tmpAppIcon,_tmpNeverLimitSwitchOpened,_tmpUpdateTime,_tmpAccountId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released back for reuse.
      _statement.release();
    }
  }

  @Override
  public List<AlwaysAllowAppDO> getAllDataByAccountId(String accountId) {
    final String _sql = "SELECT * from always_allow WHERE account_id = ?";
    // Uses the same mapping as getAllData but is limited to one account. A null accountId matches
    // no rows and returns an empty list.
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
      while(_cursor.moveToNext()) {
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
      // Release comes after close here too, whether the mapping finished or threw.
      _statement.release();
    }
  }
}
