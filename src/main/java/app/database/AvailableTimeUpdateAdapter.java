/*
 * Binds every field of an AvailableTimeDO into an UPDATE OR ABORT that overwrites the row with the
 * same id. The id is bound twice, once for the SET list and once for the WHERE clause.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AvailableTimeDO;

@SuppressWarnings("unchecked")
public final class AvailableTimeUpdateAdapter extends EntityDeletionOrUpdateAdapter<AvailableTimeDO> {
  public AvailableTimeUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    // id appears both in SET and in WHERE. Both take the same value, so the key stays unchanged.
    // OR ABORT stops the statement on a constraint failure and keeps the earlier rows.
    final String _query = "UPDATE OR ABORT `available_time` SET `switch_open` = ?,`set_mode` = ?,`everyday_set_time` = ?,`monday_time` = ?,`tuesday_time` = ?,`wednesday_time` = ?,`thursday_time` = ?,`friday_time` = ?,`saturday_time` = ?,`sunday_time` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
    return _query;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AvailableTimeDO value) {
    // true is stored as 1 and false as 0.
    final int _tmp = value.isOpened() ? 1 : 0;
    statement.bindLong(1, _tmp);
    statement.bindLong(2, value.getMTimeMode());
    statement.bindLong(3, value.getEveryDayCanUseTime());
    statement.bindLong(4, value.getMonDayCanUseTime());
    statement.bindLong(5, value.getTuesDayCanUseTime());
    statement.bindLong(6, value.getWednesDayCanUseTime());
    statement.bindLong(7, value.getThursDayCanUseTime());
    statement.bindLong(8, value.getFriDayCanUseTime());
    statement.bindLong(9, value.getSaturDayCanUseTime());
    statement.bindLong(10, value.getSunDayCanUseTime());
    // Null update times and account ids are written as SQL NULL.
    if (value.getUpdateTime() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, value.getUpdateTime());
    }
    if (value.getAccountId() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, value.getAccountId());
    }
    statement.bindLong(13, value.getId());
    // Slot 14 is the WHERE id. If it differed from slot 13, the matched row would get a new key.
    statement.bindLong(14, value.getId());
  }
}
