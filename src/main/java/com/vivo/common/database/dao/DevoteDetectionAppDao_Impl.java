/*
 * Stores and reads the rows of devote_detection_app_list through Room, with each row mapped to a
 * DevoteDectionAppDO that holds a package name, icon, app name and integer type. The constructor
 * builds two write adapters once and keeps them: an insert that aborts on conflict, and an update
 * keyed by package_name. Each write method runs its adapter inside a transaction on the shared
 * RoomDatabase. Reads take a pooled RoomSQLiteQuery, copy cursor columns into new objects, and
 * then close the cursor and release the query. Every method first asserts that it is not running
 * in a suspending transaction.
 */
package com.vivo.common.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.DevoteDectionAppDO;

import java.util.ArrayList;
import java.util.List;

public final class DevoteDetectionAppDao_Impl implements DevoteDetectionAppDao {
  private final RoomDatabase __db;

  /**
   * Binds one DevoteDectionAppDO to the four placeholders of the INSERT. Both insert and
   * insertSingleDO reuse this compiled statement.
   */
  private final EntityInsertionAdapter<DevoteDectionAppDO> __insertionAdapterOfDevoteDectionAppDO;

  /**
   * Runs the package-keyed UPDATE; its handle call binds the value and executes the statement.
   */
  private final EntityDeletionOrUpdateAdapter<DevoteDectionAppDO> __updateAdapterOfDevoteDectionAppDO;

  public DevoteDetectionAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevoteDectionAppDO = new EntityInsertionAdapter<DevoteDectionAppDO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The throw skips setTransactionSuccessful in
        // the caller, so the whole transaction rolls back: if the third of three rows in a list
        // conflicts, none of the three are kept.
        return "INSERT OR ABORT INTO `devote_detection_app_list` (`package_name`,`app_icon`,`app_name`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DevoteDectionAppDO value) {
        // bindString does not accept null, so each nullable text column is bound as SQL NULL
        // explicitly. The placeholders 1 to 3 follow the column order of the INSERT.
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        if (value.getAppIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppIcon());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        // The type is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(4, value.getAppTypeId());
      }
    };
    this.__updateAdapterOfDevoteDectionAppDO = new EntityDeletionOrUpdateAdapter<DevoteDectionAppDO>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its package name, and SET writes that same name back, so the package
        // name itself cannot be changed through this update.
        return "UPDATE OR ABORT `devote_detection_app_list` SET `package_name` = ?,`app_icon` = ?,`app_name` = ?,`type` = ? WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DevoteDectionAppDO value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        if (value.getAppIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppIcon());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        stmt.bindLong(4, value.getAppTypeId());
        // Parameter 5 repeats the package name for the WHERE clause. When the name is null,
        // package_name = NULL is never true in SQL, so no row is updated.
        if (value.getPkgName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPkgName());
        }
      }
    };
  }

  @Override
  public void insert(List<DevoteDectionAppDO> list) {
    // Fails fast if the call comes from a suspending transaction's context, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The finally block's endTransaction commits only if setTransactionSuccessful was reached; any
    // exception in between rolls the transaction back.
    __db.beginTransaction();
    try {
      // Executes the statement once per element in one transaction. An empty list inserts nothing
      // and commits an empty transaction.
      __insertionAdapterOfDevoteDectionAppDO.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingleDO(DevoteDectionAppDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDevoteDectionAppDO.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSingleDO(DevoteDectionAppDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected-row count, which is dropped here. An object whose package name
      // matches no row changes nothing and raises no error.
      __updateAdapterOfDevoteDectionAppDO.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DevoteDectionAppDO> getAllData() {
    final String _sql = "SELECT * from devote_detection_app_list";
    // A statement with zero bind arguments, taken from Room's query pool; it must be released in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if SELECT * lacks one of the four columns.
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<DevoteDectionAppDO> _result = new ArrayList<DevoteDectionAppDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_pkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item_pkgName = null;
        } else {
          _item_pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final String _item_appIcon;
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _item_appIcon = null;
        } else {
          _item_appIcon = _cursor.getString(_cursorIndexOfAppIcon);
        }
        final String _item_appName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item_appName = null;
        } else {
          _item_appName = _cursor.getString(_cursorIndexOfAppName);
        }
        final int _item_appTypeId;
        _item_appTypeId = _cursor.getInt(_cursorIndexOfAppTypeId);
        final DevoteDectionAppDO _item = new DevoteDectionAppDO(_item_pkgName,_item_appIcon,_item_appName,_item_appTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, and both happen even
      // if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DevoteDectionAppDO getDataFromPackage(String pkgName) {
    final String _sql = "SELECT * from devote_detection_app_list WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null package name binds NULL, which matches no row, so the method returns null.
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final DevoteDectionAppDO _result;
      // Only the first matching row is mapped and any further matches are ignored. With no match
      // the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final String _tmpAppIcon;
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _tmpAppIcon = null;
        } else {
          _tmpAppIcon = _cursor.getString(_cursorIndexOfAppIcon);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final int _tmpAppTypeId;
        _tmpAppTypeId = _cursor.getInt(_cursorIndexOfAppTypeId);
        _result = new DevoteDectionAppDO(_tmpPkgName,_tmpAppIcon,_tmpAppName,_tmpAppTypeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
