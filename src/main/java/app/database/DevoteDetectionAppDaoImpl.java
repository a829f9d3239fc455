/*
 * Reads and writes devote_detection_app_list rows for DevoteDetectionAppDao callers. Writes hand
 * the object or list to the insert or update adapter inside a transaction that commits only if the
 * adapter returns without throwing. Reads bind a pooled RoomSQLiteQuery, walk the cursor and map
 * package_name, app_icon, app_name and type into DevoteDectionAppDO. Every read closes its cursor
 * and releases its query in finally.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.vivo.common.database.dao.DevoteDetectionAppDao;
import com.vivo.common.database.entity.DevoteDectionAppDO;

import java.util.ArrayList;
import java.util.List;

public final class DevoteDetectionAppDaoImpl implements DevoteDetectionAppDao {
    public final RoomDatabase database;
    public final DevoteDetectionAppInsertAdapter insertAdapter;
    public final DevoteDetectionAppUpdateAdapter updateAdapter;

    public DevoteDetectionAppDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new DevoteDetectionAppInsertAdapter(database);
        updateAdapter = new DevoteDetectionAppUpdateAdapter(database);
    }

    @Override
    public void insert(List<DevoteDectionAppDO> data) {
        // Throws if called from inside a suspending (coroutine) transaction, where this blocking
        // call is not allowed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in one transaction: under INSERT OR ABORT a constraint failure
            // on any element throws, endTransaction rolls back, and none of the list is kept.
            insertAdapter.insert(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public DevoteDectionAppDO getDataFromPackage(String pkgName) {
        String _sql = "SELECT * from devote_detection_app_list WHERE package_name = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null package name binds SQL NULL, and package_name = NULL is never true, so the method
        // then returns null.
        if (pkgName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pkgName);
        }
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name, so their order in the table does not matter; a missing
            // column throws IllegalArgumentException.
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
            final int _cursorIndexOfAppTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final DevoteDectionAppDO _result;
            // Only the first matching row is read; further rows with that name are ignored, and no
            // match gives null.
            if (_cursor.moveToFirst()) {
                final String _tmpPkgName;
                _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                final String _tmpAppIcon;
                _tmpAppIcon = _cursor.getString(_cursorIndexOfAppIcon);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                final int _tmpAppTypeId;
                _tmpAppTypeId = _cursor.getInt(_cursorIndexOfAppTypeId);
                _result = new DevoteDectionAppDO(_tmpPkgName, _tmpAppIcon, _tmpAppName, _tmpAppTypeId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the query to Room's shared pool, so it must not be used
            // afterwards.
            _statement.release();
        }
    }

    @Override
    public void insertSingleDO(DevoteDectionAppDO appDO) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A single insert that breaks a constraint aborts, throws and is rolled back.
            insertAdapter.insert(appDO);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateSingleDO(DevoteDectionAppDO appDO) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The update finds the row by the object's own package name, so that name is never
            // changed; with no such row nothing is updated and no error is raised.
            updateAdapter.handle(appDO);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<DevoteDectionAppDO> getAllData() {
        String _sql = "SELECT * from devote_detection_app_list";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
            final int _cursorIndexOfAppTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Capacity is preset to the row count; an empty table gives an empty list, never null.
            final List<DevoteDectionAppDO> _result = new ArrayList<DevoteDectionAppDO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DevoteDectionAppDO _item;
                final String _tmpPkgName;
                _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                final String _tmpAppIcon;
                _tmpAppIcon = _cursor.getString(_cursorIndexOfAppIcon);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                final int _tmpAppTypeId;
                _tmpAppTypeId = _cursor.getInt(_cursorIndexOfAppTypeId);
                _item = new DevoteDectionAppDO(_tmpPkgName, _tmpAppIcon, _tmpAppName, _tmpAppTypeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
