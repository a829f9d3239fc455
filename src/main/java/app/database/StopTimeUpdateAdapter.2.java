package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeOldDO;

@SuppressWarnings("unchecked")
public final class StopTimeUpdateAdapter extends EntityDeletionOrUpdateAdapter<StopTimeOldDO> {
  public StopTimeUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT rolls back this statement on a constraint clash. Writing id to itself keeps the key
    // unchanged.
    return "UPDATE OR ABORT `stop_time` SET `switch_open` = ?,`begin_time` = ?,`end_time` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, StopTimeOldDO value) {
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
    // Parameter 6 sets the id and parameter 7 finds the row. Both take the same value, so the
    // update never moves a row to a new id.
    statement.bindLong(6, value.getId());
    statement.bindLong(7, value.getId());
  }
}
