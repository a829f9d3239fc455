/*
 * Implements the child account data access interface on a Room database. The constructor builds
 * one insert adapter and three reusable SQL statements, all tied to the same database. Each write
 * method binds its arguments, runs inside a transaction, and marks the transaction successful only
 * after the statement returns, so a thrown error rolls the change back. The two reads map cursor
 * rows to ChildAccountInfoDO objects by column name, and close the cursor and release the pooled
 * query in finally. Every method first asks Room to reject calls made from inside a suspending
 * transaction.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.ChildAccountInfoDao;
import com.vivo.common.database.entity.ChildAccountInfoDO;

import java.util.ArrayList;
import java.util.List;

public final class ChildAccountDaoImpl
        implements ChildAccountInfoDao {
    /**
     * Database that wraps every write in a transaction and that each adapter below was built
     * against.
     */
    public final RoomDatabase __db;

    /**
     * Builds the INSERT OR REPLACE statement, so inserting a row whose key already exists
     * overwrites that row.
     */
    public final ChildAccountInsertAdapter __insertionAdapterOfChildAccountInfoDO;

    public final ChildAccountDeleteStatement __deletionAdapterOfChildAccountInfoDO;

    public final ChildAccountDeleteAllStatement __deletionAdapterOfAllChildAccount;

    /**
     * Shared UPDATE that changes only the nick name, avatar URL and update time of one account.
     */
    public final ChildAccountUpdateStatement __updateAdapterOfChildAccountInfoDO;

    public ChildAccountDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChildAccountInfoDO = new ChildAccountInsertAdapter(database);
        this.__deletionAdapterOfChildAccountInfoDO = new ChildAccountDeleteStatement(database);
        this.__deletionAdapterOfAllChildAccount = new ChildAccountDeleteAllStatement(database);
        this.__updateAdapterOfChildAccountInfoDO = new ChildAccountUpdateStatement(database);
    }

    @Override
    public final long insertChildAccountInfo(ChildAccountInfoDO ChildAccountInfoDO) {
        this.__db.assertNotSuspendingTransaction();
        // Replaced by the new row id when the insert succeeds. On an exception, finally ends the
        // transaction without marking it successful, so it rolls back and the exception
        // propagates.
        long l = -1L;
        this.__db.beginTransaction();
        try {
            // Row id SQLite reports for the written row.
            long l1 = this.__insertionAdapterOfChildAccountInfoDO.insertAndReturnId(ChildAccountInfoDO);
            this.__db.setTransactionSuccessful();
            l = l1;
        } finally {
            this.__db.endTransaction();
        }
        return l;
    }

    @Override
    public final void deleteChildAccountInfo(String str) {
        this.__db.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a fresh one if the shared one is in
        // use. The release in finally hands it back, so every acquire needs a matching release.
        SupportSQLiteStatement supportSQLiteStatement = this.__deletionAdapterOfChildAccountInfoDO.acquire();
        // A null account id is bound as NULL, and because NULL never equals anything in SQL, the
        // delete then removes no rows.
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapterOfChildAccountInfoDO.release(supportSQLiteStatement);
        }
    }

    @Override
    public final void deleteAllChildAccountInfo() {
        this.__db.assertNotSuspendingTransaction();
        // Nothing to bind: the statement clears every row of child_account.
        SupportSQLiteStatement supportSQLiteStatement = this.__deletionAdapterOfAllChildAccount.acquire();
        this.__db.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapterOfAllChildAccount.release(supportSQLiteStatement);
        }
    }

    @Override
    public final void updateChildAccountInfo(String str, String str2, String str3, String str4) {
        this.__db.assertNotSuspendingTransaction();
        // Arguments are bound out of parameter order to match the SQL. For example, ("a1", "Kid",
        // "u", "t") sets nick_name to "Kid", avatar_url to "u" and update_time to "t" where
        // account_id is "a1".
        SupportSQLiteStatement supportSQLiteStatement = this.__updateAdapterOfChildAccountInfoDO.acquire();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str2);
        }
        if (str3 == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str3);
        }
        if (str4 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str4);
        }
        // The account id is bound last because it fills the WHERE placeholder.
        if (str == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str);
        }
        this.__db.beginTransaction();
        try {
            // An account id with no matching row changes nothing and raises no error.
            supportSQLiteStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__updateAdapterOfChildAccountInfoDO.release(supportSQLiteStatement);
        }
    }

    @Override
    public final List<ChildAccountInfoDO> queryAllChildAccountInfo() {
        // Pooled query with no bind arguments; it is released in finally.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from child_account", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // Each column index is looked up by name once, before the loop. A missing column
            // throws instead of silently reading the wrong field.
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "show_account");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "nick_name");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "parent_role");
            int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "device_Type");
            int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Capacity is the row count, so an empty table yields an empty list, never null.
            ArrayList<ChildAccountInfoDO> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the constructor order: six text columns, then device_Type and
                // id read as ints.
                arrayList.add(new ChildAccountInfoDO(cursor.getString(i), cursor.getString(i2), cursor.getString(i3), cursor.getString(i4), cursor.getString(i5), cursor.getString(i6), cursor.getInt(i7), cursor.getInt(i8)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public final ChildAccountInfoDO queryChildAccount(String str) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from child_account WHERE account_id = ?", 1);
        // Binding null makes the WHERE clause match nothing, so the method returns null.
        if (str == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        ChildAccountInfoDO chiidAccountInfoDO = null;
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "show_account");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "nick_name");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "parent_role");
            int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "device_Type");
            int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Only the first matching row is mapped; with no rows the result stays null.
            if (cursor.moveToFirst()) {
                chiidAccountInfoDO = new ChildAccountInfoDO(cursor.getString(i), cursor.getString(i2), cursor.getString(i3), cursor.getString(i4), cursor.getString(i5), cursor.getString(i6), cursor.getInt(i7), cursor.getInt(i8));
            }
            return chiidAccountInfoDO;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
