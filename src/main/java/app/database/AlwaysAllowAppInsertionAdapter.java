/*
 * Supplies the insert statement for always_allow entities and binds all seven fields in the column
 * order the SQL lists, with the id last.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AlwaysAllowAppDO;

public final class AlwaysAllowAppInsertionAdapter extends EntityInsertionAdapter<AlwaysAllowAppDO> {
  public AlwaysAllowAppInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  /**
   * OR REPLACE resolves a constraint conflict by deleting the conflicting row and writing this
   * one, rather than failing the insert.
   */
  @Override
  public final String createQuery() {
    // an id of 0 is stored as NULL so that SQLite assigns a new row id
    return "INSERT OR REPLACE INTO `always_allow` (`app_name`,`package_name`,`app_icon_url`,`allowOpen`,`update_time`,`account_id`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final AlwaysAllowAppDO entity) {
    // Each nullable string binds NULL when absent, since bindString does not accept a null value.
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
    // allowOpen comes from getNeverLimitSwitchOpened and is widened to long.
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
    // The id lands in placeholder 7, which the SQL wraps in nullif. Any nonzero id, for example
    // 12, is stored as given.
    statement.bindLong(7, entity.getId());
  }
}
