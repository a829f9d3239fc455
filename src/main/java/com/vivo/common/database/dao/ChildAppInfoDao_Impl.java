/*
 * Room data-access implementation for the child_app_list table, which holds app entries per
 * account. Inserts, updates and deletes of single entities go through adapters that bind an
 * entity's fields to fixed SQL. deleteAllData uses a shared statement keyed by account id. Every
 * write runs in its own transaction, which is rolled back if the statement throws. The two readers
 * share the same row-to-ChildAppInfoDO mapping and differ only in the account_id filter.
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

import com.vivo.common.database.entity.ChildAppInfoDO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildAppInfoDao_Impl implements ChildAppInfoDao {
  private final RoomDatabase __db;

  // Binding order is account id 1, app type 2, package 3, name 4, icon 5, id 6.
  private final EntityInsertionAdapter<ChildAppInfoDO> __insertionAdapterOfChildAppInfoDO;

  private final EntityDeletionOrUpdateAdapter<ChildAppInfoDO> __deletionAdapterOfChildAppInfoDO;

  private final EntityDeletionOrUpdateAdapter<ChildAppInfoDO> __updateAdapterOfChildAppInfoDO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public ChildAppInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChildAppInfoDO = new EntityInsertionAdapter<ChildAppInfoDO>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of an id of 0. INSERT OR REPLACE replaces a row that
        // conflicts on a unique key rather than failing.
        return "INSERT OR REPLACE INTO `child_app_list` (`account_id`,`app_type_id`,`package_name`,`app_name`,`app_icon_url`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChildAppInfoDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        // App type and id are primitives and are bound as numbers with no null check.
        stmt.bindLong(2, value.getAppTypeId());
        if (value.getPkgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPkgName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    // Deletes by id alone; the other fields of the passed entity play no part.
    this.__deletionAdapterOfChildAppInfoDO = new EntityDeletionOrUpdateAdapter<ChildAppInfoDO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `child_app_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChildAppInfoDO value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChildAppInfoDO = new EntityDeletionOrUpdateAdapter<ChildAppInfoDO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and raise an error, which
        // leaves the surrounding transaction uncommitted.
        return "UPDATE OR ABORT `child_app_list` SET `account_id` = ?,`app_type_id` = ?,`package_name` = ?,`app_name` = ?,`app_icon_url` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChildAppInfoDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        stmt.bindLong(2, value.getAppTypeId());
        if (value.getPkgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPkgName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        // The id is bound twice: once as the new value for id and once in the WHERE clause, so the
        // row is matched and kept under its own id. For an entity with id 5, both placeholders
        // receive 5.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from child_app_list WHERE account_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertChildAppInfoData(ChildAppInfoDO childAppInfoDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChildAppInfoDO.insertAndReturnId(childAppInfoDO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChildAppInfoData(ChildAppInfoDO childAppInfoDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChildAppInfoDO.handle(childAppInfoDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChildAppInfoData(ChildAppInfoDO childAppInfoDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChildAppInfoDO.handle(childAppInfoDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData(String accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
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
      // Release comes after endTransaction, so the cached statement is returned even when the
      // delete throws.
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<ChildAppInfoDO> getAllChildAppInfoData() {
    final String _sql = "SELECT * from child_app_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfAppTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type_id");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon_url");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ChildAppInfoDO> _result = new ArrayList<ChildAppInfoDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildAppInfoDO _item;
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpAppTypeId;
        _tmpAppTypeId = _cursor.getInt(_cursorIndexOfAppTypeId);
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Arguments follow the ChildAppInfoDO constructor order: account id, app type, package,
        // name, icon, id.
        _item = new ChildAppInfoDO(_tmpAccountId,_tmpAppTypeId,_tmpPkgName,_tmpAppName,_tmpIcon,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are released on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChildAppInfoDO> getAllChildAppInfoDataByAccoutId(String accountId) {
    final String _sql = "SELECT * from child_app_list WHERE account_id = ?";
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
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfAppTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type_id");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon_url");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ChildAppInfoDO> _result = new ArrayList<ChildAppInfoDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildAppInfoDO _item;
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpAppTypeId;
        _tmpAppTypeId = _cursor.getInt(_cursorIndexOfAppTypeId);
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new ChildAppInfoDO(_tmpAccountId,_tmpAppTypeId,_tmpPkgName,_tmpAppName,_tmpIcon,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
