/*
 * Room data-access implementation that stores, reads, updates and deletes child account records in
 * the child_account table. The constructor builds one insertion adapter and three shared
 * statements against the given database. Each write method acquires its statement, binds
 * arguments, runs it inside a transaction and releases the statement in a finally block so it can
 * be reused. The read methods map each cursor row into a ChildAccountInfoDO by column name. The
 * four-argument update reads the current row first so that its show_account value is written back
 * unchanged.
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

import com.vivo.common.database.entity.ChildAccountInfoDO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildAccountInfoDao_Impl implements ChildAccountInfoDao {
  // Database that owns every statement and transaction used here; all adapters and shared
  // statements below are created against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChildAccountInfoDO> __insertionAdapterOfChildAccountInfoDO;

  // Each shared statement is compiled once and handed out by acquire; callers must release it
  // afterwards so later calls can reuse the cached statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChildAccountInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChildAccountInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChildAccountInfo;

  public ChildAccountInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChildAccountInfoDO = new EntityInsertionAdapter<ChildAccountInfoDO>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a row that conflicts on a unique key instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 never writes a literal 0
        // key.
        return "INSERT OR REPLACE INTO `child_account` (`account_id`,`show_account`,`nick_name`,`avatar_url`,`parent_role`,`update_time`,`device_Type`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChildAccountInfoDO value) {
        if (value.getAccount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccount());
        }
        if (value.getShowAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowAccount());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getGuardRole() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuardRole());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateTime());
        }
        stmt.bindLong(7, value.getDeviceType());
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteChildAccountInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from child_account WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllChildAccountInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from child_account";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChildAccountInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run nick name 1, avatar 2, update time 3, show account 4, account id 5; the
        // five-argument update binds them in exactly that order.
        final String _query = "UPDATE child_account SET nick_name = ?,avatar_url= ?,update_time= ? , show_account = ? WHERE account_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertChildAccountInfo(ChildAccountInfoDO childAccountInfoDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChildAccountInfoDO.insertAndReturnId(childAccountInfoDO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChildAccountInfo(String guardAccountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChildAccountInfo.acquire();
    int _argIndex = 1;
    if (guardAccountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, guardAccountId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the cached statement for the next call even when
      // the delete throws.
      __preparedStmtOfDeleteChildAccountInfo.release(_stmt);
    }
  }

  @Override
  public void deleteAllChildAccountInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChildAccountInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllChildAccountInfo.release(_stmt);
    }
  }

  @Override
  public void updateChildAccountInfo(String childAccount, String nickName, String avatarUrl, String updateTime) {
    final ChildAccountInfoDO _existing = queryChildAccount(childAccount);
    if (_existing == null) {
      return;
    }
    // For example, a stored row whose show_account is a1 is rewritten with a1 in that column and
    // the three new values in the others.
    updateChildAccountInfo(childAccount, _existing.getShowAccount(), nickName, avatarUrl, updateTime);
  }

  // Overwrites four columns of the row with the matching account id. Unlike the override above, it
  // writes the given showAccount, and writes NULL there when that argument is null. It changes
  // nothing when no row matches.
  public void updateChildAccountInfo(String guardAccountId, String showAccount, String newName,
      String newAvatar, String newTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChildAccountInfo.acquire();
    int _argIndex = 1;
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    if (newAvatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newAvatar);
    }
    _argIndex = 3;
    if (newTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newTime);
    }
    _argIndex = 4;
    if (showAccount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, showAccount);
    }
    _argIndex = 5;
    if (guardAccountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, guardAccountId);
    }
    // Parameters are bound before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChildAccountInfo.release(_stmt);
    }
  }

  @Override
  public List<ChildAccountInfoDO> queryAllChildAccountInfo() {
    final String _sql = "SELECT * from child_account";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfShowAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_account");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfGuardRole = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_role");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presizing the list to the row count avoids regrowth while it is filled.
      final List<ChildAccountInfoDO> _result = new ArrayList<ChildAccountInfoDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildAccountInfoDO _item;
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpShowAccount;
        _tmpShowAccount = _cursor.getString(_cursorIndexOfShowAccount);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpGuardRole;
        _tmpGuardRole = _cursor.getString(_cursorIndexOfGuardRole);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Argument order must match the ChildAccountInfoDO constructor: account, show account,
        // nick name, avatar, guard role, update time, device type, id.
        _item = new ChildAccountInfoDO(_tmpAccount,_tmpShowAccount,_tmpNickName,_tmpAvatar,_tmpGuardRole,_tmpUpdateTime,_tmpDeviceType,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChildAccountInfoDO queryChildAccount(String accountId) {
    final String _sql = "SELECT * from child_account WHERE account_id = ?";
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
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfShowAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_account");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfGuardRole = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_role");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final ChildAccountInfoDO _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpShowAccount;
        _tmpShowAccount = _cursor.getString(_cursorIndexOfShowAccount);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpGuardRole;
        _tmpGuardRole = _cursor.getString(_cursorIndexOfGuardRole);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new ChildAccountInfoDO(_tmpAccount,_tmpShowAccount,_tmpNickName,_tmpAvatar,_tmpGuardRole,_tmpUpdateTime,_tmpDeviceType,_tmpId);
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
