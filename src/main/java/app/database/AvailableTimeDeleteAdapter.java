/*
 * Deletes one available_time row by primary key; the id is the only value bound.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AvailableTimeDO;

@SuppressWarnings("unchecked")
public final class AvailableTimeDeleteAdapter extends EntityDeletionOrUpdateAdapter<AvailableTimeDO> {
  public AvailableTimeDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    // Deleting an id that is not in the table affects no row.
    final String _query = "DELETE FROM `available_time` WHERE `id` = ?";
    return _query;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AvailableTimeDO value) {
    // Binds the object's id to the single placeholder.
    statement.bindLong(1, value.getId());
  }
}
