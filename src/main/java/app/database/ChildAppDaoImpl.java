/*
 * Implements the child app list data access interface on Room. Insert, delete-by-object and update
 * go through entity adapters that bind a ChildAppInfoDO; deleteAllData uses a shared statement
 * keyed by account id. Each write runs in a transaction that is marked successful only after the
 * statement returns, so an exception rolls it back. The two reads map cursor rows to
 * ChildAppInfoDO objects by column name: one reads the whole table, the other filters by account.
 * Both close the cursor and release the pooled query in finally.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.dao.ChildAppInfoDao;
import com.vivo.common.database.entity.ChildAppInfoDO;

import java.util.ArrayList;
import java.util.List;

public final class ChildAppDaoImpl
        implements ChildAppInfoDao {
    public final RoomDatabase __db;

    public final ChildAppInsertAdapter __insertionAdapterOfChildAppInfoDO;

    /**
     * Deletes by id only; the other fields of the passed object play no part.
     */
    public final ChildAppDeleteAdapter __deletionAdapterOfChildAppInfoDO;

    /**
     * Rewrites every column of the row whose id matches the object's id.
     */
    public final ChildAppUpdateAdapter __updateAdapterOfChildAppInfoDO;

    /**
     * Removes all app rows of a single account id, not of the whole table.
     */
    public final ChildAppDeleteByAccountStatement __deletionAdapterOfAllChildApp;

    public ChildAppDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChildAppInfoDO = new ChildAppInsertAdapter(database);
        this.__deletionAdapterOfChildAppInfoDO = new ChildAppDeleteAdapter(database);
        this.__updateAdapterOfChildAppInfoDO = new ChildAppUpdateAdapter(database);
        this.__deletionAdapterOfAllChildApp = new ChildAppDeleteByAccountStatement(database);
    }

    @Override
    public final long insertChildAppInfoData(ChildAppInfoDO childAppInfoDO) {
        this.__db.assertNotSuspendingTransaction();
        // Replaced by the row id on success. On failure the exception propagates after the
        // rollback.
        long l = -1L;
        this.__db.beginTransaction();
        try {
            long l1 = this.__insertionAdapterOfChildAppInfoDO.insertAndReturnId(childAppInfoDO);
            this.__db.setTransactionSuccessful();
            l = l1;
        } finally {
            this.__db.endTransaction();
        }
        return l;
    }

    @Override
    public final void deleteChildAppInfoData(ChildAppInfoDO childAppInfoDO) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the object and executes the statement. Its count of affected rows is
            // dropped here, so deleting an absent id is silent.
            this.__deletionAdapterOfChildAppInfoDO.handle(childAppInfoDO);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void updateChildAppInfoData(ChildAppInfoDO childAppInfoDO) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An id with no row updates nothing. A constraint breach aborts, and the exception
            // rolls the transaction back.
            this.__updateAdapterOfChildAppInfoDO.handle(childAppInfoDO);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteAllData(String str) {
        this.__db.assertNotSuspendingTransaction();
        // Each acquire of the shared statement is paired with the release in finally.
        SupportSQLiteStatement supportSQLiteStatement = this.__deletionAdapterOfAllChildApp.acquire();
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
            this.__deletionAdapterOfAllChildApp.release(supportSQLiteStatement);
        }
    }

    @Override
    public final List<ChildAppInfoDO> getAllChildAppInfoData() {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from child_app_list", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "app_type_id");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "app_name");
            int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "app_icon_url");
            int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Sized to the row count, so an empty table yields an empty list.
            ArrayList<ChildAppInfoDO> arrayList = new ArrayList<>(cursor.getCount());
            while (true) {
                // Loops until moveToNext reports no further row, the same as the while form in the
                // filtered query below.
                boolean bool = cursor.moveToNext();
                if (!bool) {
                    break;
                }
                // app_type_id and id are read as ints and the rest as strings, in constructor
                // order.
                arrayList.add(new ChildAppInfoDO(cursor.getString(i), cursor.getInt(i2), cursor.getString(i3), cursor.getString(i4), cursor.getString(i5), cursor.getInt(i6)));
            }
            return arrayList;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public final List<ChildAppInfoDO> getAllChildAppInfoDataByAccoutId(String str) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from child_app_list WHERE account_id = ?", 1);
        if (str == null) {
            // A null account id matches no row, so an empty list comes back.
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "app_type_id");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "app_name");
            int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "app_icon_url");
            int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            ArrayList<ChildAppInfoDO> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new ChildAppInfoDO(cursor.getString(i), cursor.getInt(i2), cursor.getString(i3), cursor.getString(i4), cursor.getString(i5), cursor.getInt(i6)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query returns to the pool.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
