/*
 * Stores and reads home_usage rows for HomeUsageDao callers, found either by id or by account_id.
 * Object-based insert and delete go through entity adapters. The message update and the delete of
 * all of an account's rows use shared statements that are acquired, bound, run in a transaction
 * and released again. Reads build a pooled query, map account_id, home_usage_msg and id into
 * HomeUsageDO, and release the cursor and query in finally. Each write commits only when its
 * statement returns without throwing.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.HomeUsageDao;
import com.vivo.common.database.entity.HomeUsageDO;

import java.util.ArrayList;
import java.util.List;

public final class HomeUsageDaoImpl implements HomeUsageDao {
    public final RoomDatabase database;
    public final HomeUsageInsertAdapter insertAdapter;
    public final HomeUsageDeleteAdapter deleteAdapter;
    /**
     * Shared statements are compiled once and reused; each acquire must be paired with a release,
     * which the methods below do in finally.
     */
    public final UpdateHomeUsageMsgStatement updateStatement;
    public final DeleteHomeUsageByAccountStatement deleteStatement;

    public HomeUsageDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new HomeUsageInsertAdapter(database);
        deleteAdapter = new HomeUsageDeleteAdapter(database);
        updateStatement = new UpdateHomeUsageMsgStatement(database);
        deleteStatement = new DeleteHomeUsageByAccountStatement(database);
    }

    @Override
    public long insertHomeUsageData(HomeUsageDO data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the new row's id; an id of 0 lets SQLite assign one, and OR REPLACE
            // overwrites a row that conflicts.
            long _result = insertAdapter.insertAndReturnId(data);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteHomeUsageData(HomeUsageDO data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Removes the row with this object's id only; the count of deleted rows is discarded.
            deleteAdapter.handle(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateHomeUsageData(String account, String data) {
        database.assertNotSuspendingTransaction();
        // Placeholders follow the SQL, not the parameter list: data fills 1 (home_usage_msg) and
        // account fills 2 (account_id).
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        int _argIndex = 1;
        if (data == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, data);
        }
        _argIndex = 2;
        if (account == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, account);
        }
        database.beginTransaction();
        try {
            // Returns how many rows changed: every row of the account gets the same message, e.g.
            // 3 rows for that account give 3; a null or unknown account gives 0.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Releasing after endTransaction hands the statement back for reuse even when the
            // update throws.
            updateStatement.release(_stmt);
        }
    }

    @Override
    public void deleteHomeUsageByAccount(String account) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        if (account == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, account);
        }
        database.beginTransaction();
        try {
            // Removes every row of the account; a null account binds NULL, which account_id = NULL
            // never matches, so nothing is deleted.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<HomeUsageDO> getHomeUsage() {
        String _sql = "SELECT * from home_usage";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfUsageMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_usage_msg");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // An empty table yields an empty list, never null.
            final List<HomeUsageDO> _result = new ArrayList<HomeUsageDO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HomeUsageDO _item;
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final String _tmpUsageMsg;
                _tmpUsageMsg = _cursor.getString(_cursorIndexOfUsageMsg);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new HomeUsageDO(_tmpAccountId, _tmpUsageMsg, _tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<HomeUsageDO> getHomeUsageByAccount(String account) {
        // Rows come back highest id first, e.g. ids 3, 7, 5 return as 7, 5, 3; a null account
        // matches no row and gives an empty list.
        String _sql = "SELECT * from home_usage WHERE account_id = ? ORDER BY id DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfUsageMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_usage_msg");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<HomeUsageDO> _result = new ArrayList<HomeUsageDO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HomeUsageDO _item;
                final String _tmpAccountId;
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                final String _tmpUsageMsg;
                _tmpUsageMsg = _cursor.getString(_cursorIndexOfUsageMsg);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new HomeUsageDO(_tmpAccountId, _tmpUsageMsg, _tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are freed even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
