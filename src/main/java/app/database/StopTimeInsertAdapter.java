/*
 * Writes a stop time entity into stop_time, replacing any row that already has the same id, for
 * StopTimeOldDaoImpl.insertStopTimeData.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeOldDO;

@SuppressWarnings("unchecked")
public final class StopTimeInsertAdapter extends EntityInsertionAdapter<StopTimeOldDO> {
  public StopTimeInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // an id of 0 becomes NULL so SQLite assigns a new row id
    return "INSERT OR REPLACE INTO `stop_time` (`switch_open`,`begin_time`,`end_time`,`update_time`,`account_id`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, StopTimeOldDO value) {
    final int _tmp;
    // The flag is stored as an integer, 1 for open and 0 for closed; the readers in
    // StopTimeOldDaoImpl treat any non-zero value as open.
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
    // The id is bound last to match the final placeholder, which sits inside nullif after the five
    // data columns.
    statement.bindLong(6, value.getId());
  }
}
