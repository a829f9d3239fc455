/*
 * Implements parent-role data access on a Room database. Inserts and updates go through entity
 * adapters, deletion goes through a shared prepared statement, and lookup runs a pooled query that
 * maps each cursor row into a ParentRoleDO. Each write runs in its own transaction, which commits
 * only if the statement returns without throwing. Every acquired statement, query and cursor is
 * released in a finally block so it can be reused.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.ParentRoleDao;
import com.vivo.common.database.entity.ParentRoleDO;

import java.util.ArrayList;
import java.util.List;

public final class ParentRoleDaoImpl implements ParentRoleDao {
    /**
     * All adapters and statements below are built on this database, and each method opens and ends
     * its transactions here.
     */
    public final RoomDatabase __db;

    public final ParentRoleInsertionAdapter __insertionAdapterOfParentRoleDO;

    public final ParentRoleUpdateAdapter __updateAdapterOfParentRoleDO;

    /**
     * Cached DELETE statement; every acquire() must be matched by release(), or later calls get a
     * freshly compiled statement each time.
     */
    public final ParentRoleDeleteStatement __preparedStmtOfDeleteParentRoleInfo;

    public ParentRoleDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfParentRoleDO = new ParentRoleInsertionAdapter(__db);
        this.__updateAdapterOfParentRoleDO = new ParentRoleUpdateAdapter(__db);
        this.__preparedStmtOfDeleteParentRoleInfo = new ParentRoleDeleteStatement(__db);
    }

    @Override
    public long insertParentRoleInfo(ParentRoleDO pro) {
        // Rejects calls made inside a suspending Room transaction before a blocking transaction is
        // opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds the entity and runs the INSERT OR REPLACE; the returned value is the SQLite
            // row id of the written row.
            long _result = __insertionAdapterOfParentRoleDO.insertAndReturnId(pro);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // If the insert threw, setTransactionSuccessful was skipped, so ending the transaction
            // rolls the insert back.
            __db.endTransaction();
        }
    }

    @Override
    public void updateParentRoleInfo(ParentRoleDO pro) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rows are matched on the entity's id; an id found in no row changes nothing and
            // raises no error.
            __updateAdapterOfParentRoleDO.handle(pro);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteParentRoleInfo(String parentAccount) {
        __db.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts, so only execution runs inside it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteParentRoleInfo.acquire();
        int _argIndex = 1;
        // A null account binds SQL NULL, and NULL never compares equal, so no row is deleted.
        if (parentAccount == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, parentAccount);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, even on failure, so the shared statement is
            // free for the next delete.
            __preparedStmtOfDeleteParentRoleInfo.release(_stmt);
        }
    }

    @Override
    public List<ParentRoleDO> queryParentRole(String parentAccount) {
        // The argument is compared with the child_account column.
        final String _sql = "SELECT * from parent_role WHERE child_account = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (parentAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentAccount);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied and no cancellation signal is passed; it stays open until the
        // finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once; a column missing from the result throws
            // instead of reading a wrong field.
            final int _cursorIndexOfChildAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "child_account");
            final int _cursorIndexOfShowAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_account");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_account");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_role");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The row count only sizes the list; no matching rows give an empty list, never null.
            final List<ParentRoleDO> _result = new ArrayList<ParentRoleDO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ParentRoleDO _item;
                final String _tmpChildAccount;
                _tmpChildAccount = _cursor.getString(_cursorIndexOfChildAccount);
                final String _tmpShowAccount;
                _tmpShowAccount = _cursor.getString(_cursorIndexOfShowAccount);
                final String _tmpAccount;
                _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Constructor order is child account, shown account, parent account, role, id.
                _item = new ParentRoleDO(_tmpChildAccount,_tmpShowAccount,_tmpAccount,_tmpRole,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled query object so later queries can reuse it.
            _statement.release();
        }
    }
}
