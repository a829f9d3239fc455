/*
 * Keeps per-account switch rows in the account_switch table through Room. Each write method runs
 * one statement in its own transaction, and the read method maps every matching row back into an
 * AccountSwitchDO. The insert adapter, delete adapter and delete-all statement are built once in
 * the constructor against the same RoomDatabase and reused on every call. Every method first
 * checks that no suspending transaction is in progress, so all of them are blocking calls.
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

import com.vivo.common.database.entity.AccountSwitchDO;

import java.util.ArrayList;
import java.util.List;

public final class AccountSwitchDao_Impl implements AccountSwitchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountSwitchDO> __insertionAdapterOfAccountSwitchDO;

  private final EntityDeletionOrUpdateAdapter<AccountSwitchDO> __deletionAdapterOfAccountSwitchDO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public AccountSwitchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because the insert uses OR REPLACE, a row that clashes with an existing one on a primary-key
    // or unique constraint replaces it instead of failing. A null accountId is bound as SQL NULL.
    this.__insertionAdapterOfAccountSwitchDO = new EntityInsertionAdapter<AccountSwitchDO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `account_switch` (`accountId`,`app_limit_switch`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountSwitchDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        stmt.bindLong(2, value.getAppLimitSwitch());
      }
    };
    // Deletion matches on accountId only. SQL's = never matches NULL, so an entity with a null
    // accountId deletes nothing.
    this.__deletionAdapterOfAccountSwitchDO = new EntityDeletionOrUpdateAdapter<AccountSwitchDO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `account_switch` WHERE `accountId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountSwitchDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
      }
    };
    // A single reusable statement that empties the whole table, whatever the account.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from account_switch";
        return _query;
      }
    };
  }

  @Override
  public long insertSwitchInfoData(AccountSwitchDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row. setTransactionSuccessful is reached
      // only if the insert did not throw; otherwise endTransaction rolls the transaction back.
      long _result = __insertionAdapterOfAccountSwitchDO.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSwitchInfoData(AccountSwitchDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccountSwitchDO.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction starts. It is handed
    // back in finally, after endTransaction, so the next caller can reuse it even when the delete
    // throws.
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
  public List<AccountSwitchDO> getSwitchInfoByAccountId(String accountId) {
    final String _sql = "SELECT * from account_switch WHERE accountId = ?";
    // A pooled query with one bind slot. It must be released after the cursor is closed, which the
    // finally block does.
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
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      // Both columns are looked up by name once, before the loop. A missing column throws instead
      // of reading a wrong index.
      final int _cursorIndexOfAppLimitSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "app_limit_switch");
      // The list is presized to the row count. A null or unmatched accountId yields an empty list.
      final List<AccountSwitchDO> _result = new ArrayList<AccountSwitchDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountSwitchDO _item;
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final int _tmpAppLimitSwitch;
        _tmpAppLimitSwitch = _cursor.getInt(_cursorIndexOfAppLimitSwitch);
        _item = new AccountSwitchDO(_tmpAccountId,_tmpAppLimitSwitch);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
