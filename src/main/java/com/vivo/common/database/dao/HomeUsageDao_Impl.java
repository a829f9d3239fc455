/*
 * Keeps per-account messages in home_usage, each row holding an account id, a message text and an
 * integer id. The entity adapters insert with replace-on-conflict and delete by id. Two
 * SharedSQLiteStatements update the message for, or delete, every row of one account. Each shared
 * statement is acquired, bound, executed in a transaction and then released in a finally block.
 * Reads return all rows, or one account's rows ordered by descending id.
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

import com.vivo.common.database.entity.HomeUsageDO;

import java.util.ArrayList;
import java.util.List;

public final class HomeUsageDao_Impl implements HomeUsageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HomeUsageDO> __insertionAdapterOfHomeUsageDO;

  private final EntityDeletionOrUpdateAdapter<HomeUsageDO> __deletionAdapterOfHomeUsageDO;

  /**
   * Compiled once and reused across calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateHomeUsageData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHomeUsageByAccount;

  public HomeUsageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeUsageDO = new EntityInsertionAdapter<HomeUsageDO>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, and OR REPLACE overwrites a conflicting row
        // instead of aborting.
        return "INSERT OR REPLACE INTO `home_usage` (`account_id`,`home_usage_msg`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeUsageDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getHomeUsageMsg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHomeUsageMsg());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__deletionAdapterOfHomeUsageDO = new EntityDeletionOrUpdateAdapter<HomeUsageDO>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; the account id and message on the object play no part.
        return "DELETE FROM `home_usage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeUsageDO value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateHomeUsageData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes the message on every row with that account id, not one row: an account with
        // three rows has all three rewritten.
        final String _query = "UPDATE home_usage SET home_usage_msg= ? WHERE account_id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHomeUsageByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_usage WHERE account_id= ?";
        return _query;
      }
    };
  }

  @Override
  public long insertHomeUsageData(HomeUsageDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHomeUsageDO.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHomeUsageData(HomeUsageDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHomeUsageDO.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateHomeUsageData(String accountId, String msg) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts; position 1 is the new message and
    // position 2 the account id, matching their order in the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHomeUsageData.acquire();
    int _argIndex = 1;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 2;
    // A null account id binds NULL, which matches no row, so the update returns 0.
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows changed; for example, 3 when the account has three rows.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction in the finally block, so the shared statement is freed
      // for reuse even if execution throws.
      __preparedStmtOfUpdateHomeUsageData.release(_stmt);
    }
  }

  @Override
  public void deleteHomeUsageByAccount(String accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHomeUsageByAccount.acquire();
    int _argIndex = 1;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded; deleting an account with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHomeUsageByAccount.release(_stmt);
    }
  }

  @Override
  public List<HomeUsageDO> getHomeUsage() {
    final String _sql = "SELECT * from home_usage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfHomeUsageMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_usage_msg");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count; an empty table gives an empty list.
      final List<HomeUsageDO> _result = new ArrayList<HomeUsageDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_accountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item_accountId = null;
        } else {
          _item_accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _item_homeUsageMsg;
        if (_cursor.isNull(_cursorIndexOfHomeUsageMsg)) {
          _item_homeUsageMsg = null;
        } else {
          _item_homeUsageMsg = _cursor.getString(_cursorIndexOfHomeUsageMsg);
        }
        final int _item_id;
        // The id is a primitive int and is passed last to HomeUsageDO, matching the column order.
        _item_id = _cursor.getInt(_cursorIndexOfId);
        final HomeUsageDO _item = new HomeUsageDO(_item_accountId,_item_homeUsageMsg,_item_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomeUsageDO> getHomeUsageByAccount(String accountId) {
    // Highest id first: rows with ids 2, 7 and 4 come back as 7, 4, 2.
    final String _sql = "SELECT * from home_usage WHERE account_id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account id binds NULL, matches nothing, and yields an empty list.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfHomeUsageMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_usage_msg");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<HomeUsageDO> _result = new ArrayList<HomeUsageDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_accountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item_accountId = null;
        } else {
          _item_accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _item_homeUsageMsg;
        if (_cursor.isNull(_cursorIndexOfHomeUsageMsg)) {
          _item_homeUsageMsg = null;
        } else {
          _item_homeUsageMsg = _cursor.getString(_cursorIndexOfHomeUsageMsg);
        }
        final int _item_id;
        _item_id = _cursor.getInt(_cursorIndexOfId);
        final HomeUsageDO _item = new HomeUsageDO(_item_accountId,_item_homeUsageMsg,_item_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
