/*
 * Stores, updates, deletes and reads usage_stats rows as UsageStatsDO objects for the
 * UsageStatsDao interface. Entity writes go through three adapters that bind the object's fields,
 * while deleting by account and type uses one shared statement. Every write asserts no suspending
 * transaction, runs inside a transaction that commits only if the helper returns, and releases any
 * shared statement afterwards. Both reads bind their arguments into a pooled query and map each
 * cursor row into a new UsageStatsDO. The cursor and query are freed in finally.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.UsageStatsDao;
import com.vivo.common.database.entity.UsageStatsDO;

import java.util.ArrayList;
import java.util.List;

public final class UsageStatsDaoImpl implements UsageStatsDao {
    public final RoomDatabase __db;

    /**
     * Builds INSERT OR REPLACE from a whole UsageStatsDO, with id 0 meaning a new row.
     */
    public final UsageStatsInsertionAdapter __insertionAdapterOfUsageStatsDO;

    /**
     * Deletes by the entity's id only; its other fields are ignored.
     */
    public final UsageStatsDeletionAdapter __deletionAdapterOfUsageStatsDO;

    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    public final UsageStatsUpdateAdapter __updateAdapterOfUsageStatsDO;

    /**
     * Shared two-placeholder delete, acquired and released per call in deleteDataByAccountAndType.
     */
    public final UsageStatsDeleteStatement __deleteStatement;

    public UsageStatsDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        __insertionAdapterOfUsageStatsDO = new UsageStatsInsertionAdapter(__db);
        __deletionAdapterOfUsageStatsDO = new UsageStatsDeletionAdapter(__db);
        __updateAdapterOfUsageStatsDO = new UsageStatsUpdateAdapter(__db);
        __deleteStatement = new UsageStatsDeleteStatement(__db);
    }

    @Override
    public long insertUsageStatsData(final UsageStatsDO usdo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the inserted or replacing row; an entity with id 0 receives a
            // newly assigned id.
            long _result = __insertionAdapterOfUsageStatsDO.insertAndReturnId(usdo);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUsageStatsData(final UsageStatsDO usdo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The handled row count is ignored, so an entity whose id is not stored is a silent
            // no-op.
            __deletionAdapterOfUsageStatsDO.handle(usdo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateUsageStatsData(final UsageStatsDO usdo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The update aborts on a constraint violation and the exception skips
            // setTransactionSuccessful, so endTransaction rolls back.
            __updateAdapterOfUsageStatsDO.handle(usdo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDataByAccountAndType(String accountId, int type) {
        __db.assertNotSuspendingTransaction();
        // Index 1 is account_id and index 2 is usage_type; a null account binds NULL, which
        // matches no rows in SQL.
        final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
        int _argIndex = 1;
        if (accountId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, accountId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<UsageStatsDO> getAllUsageStatsData() {
        // Unfiltered read of every usage_stats row in whatever order SQLite returns them.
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
            final List<UsageStatsDO> _result = new ArrayList<UsageStatsDO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UsageStatsDO _item;
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final String _tmpUsageMessage;
                _tmpUsageMessage = _cursor.getString(_cursorIndexOfUsageMessage);
                // usage_type is read as a nullable Integer, with an isNull check first, because
                // getInt cannot report a SQL NULL.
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
                // Argument order must follow the UsageStatsDO constructor: account id, message,
                // type, update time, then id.
                _item = new UsageStatsDO(_tmpAccountId,_tmpUsageMessage,_tmpUsageType,_tmpUpdateTime,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UsageStatsDO> getAllUsageStatsDataByAccount(String accountId, int type) {
        // Filters on both account and type and returns rows by update_time descending as stored.
        final String _sql = "SELECT * from usage_stats WHERE account_id = ? AND usage_type= ? ORDER BY update_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null account binds NULL, so this call returns an empty list.
        if (accountId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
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
                final UsageStatsDO _item;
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
                _item = new UsageStatsDO(_tmpAccountId,_tmpUsageMessage,_tmpUsageType,_tmpUpdateTime,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the pooled query returned.
            _cursor.close();
            _statement.release();
        }
    }
}
