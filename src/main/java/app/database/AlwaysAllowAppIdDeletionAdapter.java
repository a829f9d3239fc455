/*
 * Supplies the delete statement used for single always_allow entities, keyed only on the integer
 * id.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AlwaysAllowAppDO;

public final class AlwaysAllowAppIdDeletionAdapter extends EntityDeletionOrUpdateAdapter<AlwaysAllowAppDO> {
  public AlwaysAllowAppIdDeletionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `always_allow` WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final AlwaysAllowAppDO entity) {
    // The id is widened to long. No other entity field affects which row is removed.
    statement.bindLong(1, entity.getId());
  }
}
