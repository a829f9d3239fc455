/*
 * Binds all thirteen fields of an AvailableTimeDO into an INSERT OR REPLACE on available_time.
 * Booleans become 1 or 0, null strings become SQL NULL, and an id of 0 is written as NULL.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AvailableTimeDO;

@SuppressWarnings("unchecked")
public final class AvailableTimeInsertAdapter extends EntityInsertionAdapter<AvailableTimeDO> {
  public AvailableTimeInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    // OR REPLACE removes any row that conflicts with the new one before inserting, instead of
    // failing. nullif(?, 0) turns an id of 0 into NULL; for example, id 7 stays 7 and id 0 becomes
    // NULL.
    final String _query = "INSERT OR REPLACE INTO `available_time` (`switch_open`,`set_mode`,`everyday_set_time`,`monday_time`,`tuesday_time`,`wednesday_time`,`thursday_time`,`friday_time`,`saturday_time`,`sunday_time`,`update_time`,`account_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    return _query;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AvailableTimeDO value) {
    // The switch is stored as an integer: true becomes 1 and false becomes 0.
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
    // Nullable strings must be bound with bindNull, because a null cannot go through bindString.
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
    // The raw id goes into the thirteenth slot, and the SQL decides whether it stays or becomes
    // NULL.
    statement.bindLong(13, value.getId());
  }
}
