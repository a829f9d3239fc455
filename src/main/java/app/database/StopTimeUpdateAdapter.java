/*
 * Overwrites a whole row with an entity's values, matched by id: for stop_time_new in the outer
 * class and for stop_time in the nested Old class, whose entity adds an on/off flag and uses a
 * numeric id.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeDO;
import com.vivo.common.database.entity.StopTimeOldDO;

public final class StopTimeUpdateAdapter extends EntityDeletionOrUpdateAdapter<StopTimeDO> {
    public StopTimeUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        // OR ABORT turns a constraint violation into an error that undoes this statement, rather
        // than skipping or replacing rows.
        return "UPDATE OR ABORT `stop_time_new` SET `id` = ?,`account_id` = ?,`begin_time` = ?,`end_time` = ?,`period` = ?,`update_time` = ? WHERE `id` = ?";
    }

    /**
     * Parameters 1 to 6 fill the SET list in column order and 7 fills the WHERE clause with the
     * same id, so the row keeps its id; a null id matches no row.
     */
    public void bind(SupportSQLiteStatement supportSQLiteStatement, StopTimeDO stopTimeDO) {
        if (stopTimeDO.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, stopTimeDO.getId());
        }
        if (stopTimeDO.getAccountId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, stopTimeDO.getAccountId());
        }
        supportSQLiteStatement.bindLong(3, stopTimeDO.getStartTime());
        supportSQLiteStatement.bindLong(4, stopTimeDO.getEndTime());
        if (stopTimeDO.getPeriod() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, stopTimeDO.getPeriod());
        }
        if (stopTimeDO.getUpdateTime() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, stopTimeDO.getUpdateTime());
        }
        if (stopTimeDO.getId() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, stopTimeDO.getId());
        }
    }

    /** The same statement on the old stop_time table, for StopTimeOldDao. */
    @SuppressWarnings("unchecked")
    public static final class Old extends EntityDeletionOrUpdateAdapter<StopTimeOldDO> {
      public Old(RoomDatabase database) {
        super(database);
      }

      @Override
      public String createQuery() {
        // The SET order differs from the stop_time_new form: the switch flag comes first and the
        // id sixth.
        return "UPDATE OR ABORT `stop_time` SET `switch_open` = ?,`begin_time` = ?,`end_time` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StopTimeOldDO value) {
        // The boolean is stored as an integer, 1 when opened and 0 otherwise, because SQLite has
        // no boolean type.
        final int _tmp;
        _tmp = value.isOpened() ? 1 : 0;
        statement.bindLong(1, _tmp);
        statement.bindLong(2, value.getStartTime());
        statement.bindLong(3, value.getEndTime());
        if (value.getUpdateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUpdateTime());
        }
        if (value.getAccountId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAccountId());
        }
        // The id is numeric here and is bound to both the SET list and the WHERE clause, e.g. id 3
        // gives SET id = 3 WHERE id = 3.
        statement.bindLong(6, value.getId());
        statement.bindLong(7, value.getId());
      }
    }
}
