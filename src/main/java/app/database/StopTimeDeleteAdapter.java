/*
 * Deletes one stop_time row per entity, choosing the row only by its id; the entity's other fields
 * play no part in which row goes.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeOldDO;

@SuppressWarnings("unchecked")
public final class StopTimeDeleteAdapter extends EntityDeletionOrUpdateAdapter<StopTimeOldDO> {
  public StopTimeDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `stop_time` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, StopTimeOldDO value) {
    // Position 1 is the only placeholder. An id that matches no row deletes nothing and raises no
    // error.
    statement.bindLong(1, value.getId());
  }
}
