/*
 * Stores, changes, deletes and reads ParentRoleDO rows in the parent_role table through Room. The
 * constructor compiles three statements once: an insert, an update by id and a delete by parent
 * account. The write methods reuse these, while the read builds its query on each call. Each write
 * first checks that it is not inside a suspending transaction, then runs in its own transaction
 * that is marked successful only after the statement ran, so an exception rolls it back. The read
 * maps each cursor row, by column name, back into a ParentRoleDO.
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

import com.vivo.common.database.entity.ParentRoleDO;

import java.util.ArrayList;
import java.util.List;

public final class ParentRoleDao_Impl implements ParentRoleDao {
    /**
     * Database that owns every statement here and whose transactions wrap each write.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ParentRoleDO> __insertionAdapterOfParentRoleDO;
    private final EntityDeletionOrUpdateAdapter<ParentRoleDO> __updateAdapterOfParentRoleDO;
    private final SharedSQLiteStatement __preparedStmtOfDeleteParentRoleInfo;

    public ParentRoleDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Fields are bound by their position in the query's column list, so getAccount goes to
        // parent_account and getRole goes to parent_role.
        this.__insertionAdapterOfParentRoleDO = new EntityInsertionAdapter<ParentRoleDO>(roomDatabase) {

            public String createQuery() {
                // nullif binds an id of 0 as NULL, so the row is stored without an explicit id,
                // while an id of 7 is written as 7; OR REPLACE replaces a row that conflicts on a
                // unique key instead of failing.
                return "INSERT OR REPLACE INTO `parent_role` (`child_account`,`show_account`,`parent_account`,`parent_role`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ParentRoleDO parentRoleDO) {
                // bindString rejects null, so each nullable string goes through bindNull instead.
                if (parentRoleDO.getChildAccount() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, parentRoleDO.getChildAccount());
                }
                if (parentRoleDO.getShowAccount() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, parentRoleDO.getShowAccount());
                }
                if (parentRoleDO.getAccount() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, parentRoleDO.getAccount());
                }
                if (parentRoleDO.getRole() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, parentRoleDO.getRole());
                }
                // The id is a primitive and so is always bound; a 0 here becomes NULL through the
                // query above.
                supportSQLiteStatement.bindLong(5, parentRoleDO.getId());
            }
        };
        this.__updateAdapterOfParentRoleDO = new EntityDeletionOrUpdateAdapter<ParentRoleDO>(roomDatabase) {

            public String createQuery() {
                // The id appears twice: the SET writes it back unchanged and the WHERE picks the
                // row; OR ABORT stops the statement on a constraint conflict instead of replacing.
                return "UPDATE OR ABORT `parent_role` SET `child_account` = ?,`show_account` = ?,`parent_account` = ?,`parent_role` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ParentRoleDO parentRoleDO) {
                if (parentRoleDO.getChildAccount() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, parentRoleDO.getChildAccount());
                }
                if (parentRoleDO.getShowAccount() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, parentRoleDO.getShowAccount());
                }
                if (parentRoleDO.getAccount() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, parentRoleDO.getAccount());
                }
                if (parentRoleDO.getRole() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, parentRoleDO.getRole());
                }
                // Both slots get the same id, so an update never moves a row to another id.
                supportSQLiteStatement.bindLong(5, parentRoleDO.getId());
                supportSQLiteStatement.bindLong(6, parentRoleDO.getId());
            }
        };
        this.__preparedStmtOfDeleteParentRoleInfo = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Removes every row of one parent account, whatever child account it belongs to.
                return "DELETE from parent_role WHERE parent_account = ?";
            }
        };
    }

    @Override // com.vivo.common.database.dao.ParentRoleDao
    public long insertParentRoleInfo(ParentRoleDO parentRoleDO) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId returns the row id of the row just written.
            long insertAndReturnId = this.__insertionAdapterOfParentRoleDO.insertAndReturnId(parentRoleDO);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.vivo.common.database.dao.ParentRoleDao
    public void updateParentRoleInfo(ParentRoleDO parentRoleDO) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Matches by id only, so an object whose id is in no row leaves the table unchanged
            // and raises no error.
            this.__updateAdapterOfParentRoleDO.handle(parentRoleDO);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.vivo.common.database.dao.ParentRoleDao
    public void deleteParentRoleInfo(String str) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and handed out per call; it must be released in
        // the finally below so the next call can reuse it.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteParentRoleInfo.acquire();
        // A null account binds NULL, and parent_account = NULL is never true in SQL, so nothing is
        // deleted.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release sits in the finally after endTransaction, so the statement goes back even
            // when the delete throws.
            this.__preparedStmtOfDeleteParentRoleInfo.release(acquire);
        }
    }

    @Override // com.vivo.common.database.dao.ParentRoleDao
    public List<ParentRoleDO> queryParentRole(String str) {
        // Taken from Room's query pool with one argument slot; it is returned through release in
        // the finally.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from parent_role WHERE child_account = ?", 1);
        // As with the delete, a null child account matches no row and gives an empty list.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Indexes are looked up by name, so column order in the table does not matter; a
            // missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "child_account");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "show_account");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "parent_account");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "parent_role");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // The list is presized to the row count and is empty, not null, when no row matches.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Constructor arguments run child account, show account, parent account, role, id;
                // the id is read as an int.
                arrayList.add(new ParentRoleDO(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
