/*
 * Supplies the full-row update used for single always_allow entities. Every column is rewritten
 * from the entity, and the target row is found by its id.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AlwaysAllowAppDO;

public final class AlwaysAllowAppUpdateAdapter extends EntityDeletionOrUpdateAdapter<AlwaysAllowAppDO> {
  public AlwaysAllowAppUpdateAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // OR ABORT makes a constraint violation end the statement with an exception instead of
    // replacing or skipping rows.
    return "UPDATE OR ABORT `always_allow` SET `app_name` = ?,`package_name` = ?,`app_icon_url` = ?,`allowOpen` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final AlwaysAllowAppDO entity) {
    if (entity.getAppName() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getAppName());
    }
    if (entity.getPackageName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getPackageName());
    }
    if (entity.getAppIcon() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getAppIcon());
    }
    // allowOpen is widened to long, as in the insertion adapter.
    statement.bindLong(4, entity.getNeverLimitSwitchOpened());
    if (entity.getUpdateTime() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getUpdateTime());
    }
    if (entity.getAccountId() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getAccountId());
    }
    // The id is bound twice: placeholder 7 sets the id column and placeholder 8 selects the row.
    // The id therefore stays the same, and an id with no matching row updates nothing.
    statement.bindLong(7, entity.getId());
    statement.bindLong(8, entity.getId());
  }
}
