/*
 * Implements the account-switch DAO over a Room database: it writes, deletes and reads rows of the
 * account_switch table, each holding an account id and an app-limit switch value. Single-entity
 * insert and delete go through the adapters built in the constructor. The delete-all path borrows
 * a shared prepared statement and returns it after use. Every write opens and ends its own
 * transaction, and the read maps each cursor row to an AccountSwitchDO.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.AccountSwitchDao;
import com.vivo.common.database.entity.AccountSwitchDO;

import java.util.ArrayList;
import java.util.List;

public final class AccountSwitchDaoImpl implements AccountSwitchDao {
  public final RoomDatabase __db;

  public final AccountSwitchInsertionAdapter __insertionAdapterOfAccountSwitchDO;

  public final AccountSwitchDeletionAdapter __deletionAdapterOfAccountSwitchDO;

  public final AccountSwitchDeleteAllStatement __preparedStmtOfDeleteAll;

  /**
   * The adapters and the shared statement are all bound to the same database, so their writes run
   * inside the transactions this class opens on it.
   */
  public AccountSwitchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountSwitchDO = new AccountSwitchInsertionAdapter(__db);
    this.__deletionAdapterOfAccountSwitchDO = new AccountSwitchDeletionAdapter(__db);
    this.__preparedStmtOfDeleteAll = new AccountSwitchDeleteAllStatement(__db);
  }

  @Override
  public long insertSwitchInfoData(final AccountSwitchDO switchInfo) {
    // Fails fast if a suspending transaction is active, because this blocking path starts its own
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned. The adapter's INSERT OR REPLACE turns a conflicting
      // row into a replacement instead of a failure.
      final long _result = __insertionAdapterOfAccountSwitchDO.insertAndReturnId(switchInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so an exception from the
      // insert rolls everything back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSwitchInfoData(final AccountSwitchDO switchInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccountSwitchDO.handle(switchInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AccountSwitchDO> getSwitchInfoByAccountId(final String accountId) {
    // A null accountId binds SQL NULL. Because NULL = NULL is never true, that call returns an
    // empty list.
    final String _sql = "SELECT * from account_switch WHERE accountId = ?";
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
      // Column positions are looked up once by name. A missing column throws rather than reading
      // the wrong field.
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAppLimitSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "app_limit_switch");
      final List<AccountSwitchDO> _result = new ArrayList<AccountSwitchDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
      // Closing the cursor and releasing the query object run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
