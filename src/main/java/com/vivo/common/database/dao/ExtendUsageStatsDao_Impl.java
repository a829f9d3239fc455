/*
 * Persists ExtendUsageStatsDO rows in extend_usage_stats, with these fields: account id, total
 * time as text, a nullable count, update time as text, and an integer id. The constructor builds
 * three adapters: insert-or-replace, delete by id, and update by id. The write methods run these
 * adapters inside transactions on the shared RoomDatabase. insertExtendStatsData returns the row
 * ID that SQLite reports, and getExtendStatsData maps every row back into a new object.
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

import com.vivo.common.database.entity.ExtendUsageStatsDO;

import java.util.ArrayList;
import java.util.List;

public final class ExtendUsageStatsDao_Impl implements ExtendUsageStatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExtendUsageStatsDO> __insertionAdapterOfExtendUsageStatsDO;

  /**
   * Deletes by id alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ExtendUsageStatsDO> __deletionAdapterOfExtendUsageStatsDO;

  private final EntityDeletionOrUpdateAdapter<ExtendUsageStatsDO> __updateAdapterOfExtendUsageStatsDO;

  public ExtendUsageStatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExtendUsageStatsDO = new EntityInsertionAdapter<ExtendUsageStatsDO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes the existing row on a constraint conflict and keeps the new one,
        // instead of failing. nullif(?, 0) sends NULL in place of an id of 0, so an unsaved object
        // with id 0 never writes 0 into id.
        return "INSERT OR REPLACE INTO `extend_usage_stats` (`account_id`,`extendTotalTime`,`extendTimeCount`,`update_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtendUsageStatsDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getTotalTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTotalTime());
        }
        // The count is a boxed Integer, so null is possible and bound as NULL; a present value is
        // widened to long for bindLong.
        if (value.getTimeCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimeCount());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdateTime());
        }
        // The id is a primitive int and is always bound; the SQL turns 0 into NULL.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfExtendUsageStatsDO = new EntityDeletionOrUpdateAdapter<ExtendUsageStatsDO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `extend_usage_stats` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtendUsageStatsDO value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfExtendUsageStatsDO = new EntityDeletionOrUpdateAdapter<ExtendUsageStatsDO>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE, so the row is located and rewritten with the
        // same id.
        return "UPDATE OR ABORT `extend_usage_stats` SET `account_id` = ?,`extendTotalTime` = ?,`extendTimeCount` = ?,`update_time` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtendUsageStatsDO value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getTotalTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTotalTime());
        }
        if (value.getTimeCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimeCount());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdateTime());
        }
        // Parameters 5 and 6 both take getId(): one for SET id and one for WHERE id. An id that
        // matches no row updates nothing.
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public long insertExtendStatsData(ExtendUsageStatsDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row ID SQLite reports for this insert, read inside the
      // transaction before it commits.
      long _result = __insertionAdapterOfExtendUsageStatsDO.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExtendStatsData(ExtendUsageStatsDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most the rows whose id equals data.getId(); the affected count is discarded.
      __deletionAdapterOfExtendUsageStatsDO.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateExtendStatsData(ExtendUsageStatsDO data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExtendUsageStatsDO.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExtendUsageStatsDO> getExtendStatsData() {
    final String _sql = "SELECT * from extend_usage_stats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extendTotalTime");
      // Column positions are resolved once by name; a missing column throws before any row is
      // read.
      final int _cursorIndexOfTimeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extendTimeCount");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ExtendUsageStatsDO> _result = new ArrayList<ExtendUsageStatsDO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_accountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item_accountId = null;
        } else {
          _item_accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _item_totalTime;
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _item_totalTime = null;
        } else {
          _item_totalTime = _cursor.getString(_cursorIndexOfTotalTime);
        }
        // Kept as Integer so a NULL column stays null rather than becoming 0.
        final Integer _item_timeCount;
        if (_cursor.isNull(_cursorIndexOfTimeCount)) {
          _item_timeCount = null;
        } else {
          _item_timeCount = _cursor.getInt(_cursorIndexOfTimeCount);
        }
        final String _item_updateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item_updateTime = null;
        } else {
          _item_updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final int _item_Id;
        // The id is read as an int and passed last to the constructor, matching the column order
        // the insert uses.
        _item_Id = _cursor.getInt(_cursorIndexOfId);
        final ExtendUsageStatsDO _item = new ExtendUsageStatsDO(_item_accountId,_item_totalTime,_item_timeCount,_item_updateTime,_item_Id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
