/*
 * Writes and reads rows of the usage_stats table through a Room database, mapping each row to a
 * UsageStatsDO of account, message, type, update time and id. Inserting, deleting and updating by
 * object go through three entity adapters built in the constructor, while removal by account and
 * type uses one reusable compiled statement. Every write runs in its own transaction that commits
 * only after the work returns. Reads take a pooled query, map each row into a new object and close
 * the cursor before returning. usage_type is nullable throughout: it is bound as NULL and read
 * back as null rather than 0.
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

import com.vivo.common.database.entity.UsageStatsDO;

import java.util.ArrayList;
import java.util.List;

public final class UsageStatsDao_Impl implements UsageStatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UsageStatsDO> __insertionAdapterOfUsageStatsDO;

  private final EntityDeletionOrUpdateAdapter<UsageStatsDO> __deletionAdapterOfUsageStatsDO;

  private final EntityDeletionOrUpdateAdapter<UsageStatsDO> __updateAdapterOfUsageStatsDO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByAccountAndType;

  public UsageStatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageStatsDO = new EntityInsertionAdapter<UsageStatsDO>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL. Any other id is written as given and, under OR REPLACE,
        // overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `usage_stats` (`account_id`,`usage_message`,`usage_type`,`update_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsageStatsDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getUsageMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsageMessage());
        }
        // usage_type is an Integer, so it is tested for null before bindLong; a null type is
        // stored as NULL.
        if (value.getUsageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUsageType());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdateTime());
        }
        // Placeholder 5 feeds nullif, so an object whose id is still 0 does not pass 0 as its key.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfUsageStatsDO = new EntityDeletionOrUpdateAdapter<UsageStatsDO>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, ignoring the other fields of the passed object. An id that matches
        // no row removes nothing.
        return "DELETE FROM `usage_stats` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsageStatsDO value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUsageStatsDO = new EntityDeletionOrUpdateAdapter<UsageStatsDO>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all five columns of the row matched by id. Under OR ABORT, a constraint
        // violation makes the statement throw instead of changing the row.
        return "UPDATE OR ABORT `usage_stats` SET `account_id` = ?,`usage_message` = ?,`usage_type` = ?,`update_time` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsageStatsDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getUsageMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsageMessage());
        }
        if (value.getUsageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUsageType());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdateTime());
        }
        // The id fills both SET id and WHERE id, so the row keeps its key; for example, id 12
        // binds 12 to placeholders 5 and 6.
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDataByAccountAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both account and type must match. A null account binds NULL, which equals nothing, so no
        // row is deleted.
        final String _query = "DELETE FROM usage_stats WHERE account_id= ? AND usage_type= ?";
        return _query;
      }
    };
  }

  @Override
  public long insertUsageStatsData(UsageStatsDO usageStatsDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUsageStatsDO.insertAndReturnId(usageStatsDO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsageStatsData(UsageStatsDO usageStatsDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and this method drops that count.
      __deletionAdapterOfUsageStatsDO.handle(usageStatsDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsageStatsData(UsageStatsDO usageStatsDO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      __updateAdapterOfUsageStatsDO.handle(usageStatsDO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataByAccountAndType(String account, int usageType) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; it is released in finally after the transaction ends, even
    // when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByAccountAndType.acquire();
    int _argIndex = 1;
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, usageType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataByAccountAndType.release(_stmt);
    }
  }

  @Override
  public List<UsageStatsDO> getAllUsageStatsData() {
    final String _sql = "SELECT * from usage_stats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfUsageMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_message");
      final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from getCount, and an empty table gives an empty list.
      final List<UsageStatsDO> _result = new ArrayList<UsageStatsDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final String _tmpUsageMessage;
        _tmpUsageMessage = _cursor.getString(_cursorIndexOfUsageMessage);
        final Integer _tmpUsageType;
        // isNull is checked first so a NULL usage_type stays null instead of being read as 0.
        if (_cursor.isNull(_cursorIndexOfUsageType)) {
          _tmpUsageType = null;
        } else {
          _tmpUsageType = _cursor.getInt(_cursorIndexOfUsageType);
        }
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Values are passed in the constructor's order, which matches the insert's column list
        // with the id last.
        final UsageStatsDO _item = new UsageStatsDO(_tmpAccountId,_tmpUsageMessage,_tmpUsageType,_tmpUpdateTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsageStatsDO> getAllUsageStatsDataByAccount(String account, int usageType) {
    // Sorts by update_time, largest first, using SQLite's comparison of the stored values. A null
    // account returns an empty list, since account_id = NULL is never true.
    final String _sql = "SELECT * from usage_stats WHERE account_id = ? AND usage_type= ? ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, usageType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfUsageMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_message");
      final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<UsageStatsDO> _result = new ArrayList<UsageStatsDO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final String _tmpUsageMessage;
        _tmpUsageMessage = _cursor.getString(_cursorIndexOfUsageMessage);
        final Integer _tmpUsageType;
        if (_cursor.isNull(_cursorIndexOfUsageType)) {
          _tmpUsageType = null;
        } else {
          _tmpUsageType = _cursor.getInt(_cursorIndexOfUsageType);
        }
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final UsageStatsDO _item = new UsageStatsDO(_tmpAccountId,_tmpUsageMessage,_tmpUsageType,_tmpUpdateTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
