/*
 * Supplies the delete statement the account-switch DAO runs for one entity, matching rows on
 * accountId alone.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AccountSwitchDO;

public final class AccountSwitchDeletionAdapter extends EntityDeletionOrUpdateAdapter<AccountSwitchDO> {
  public AccountSwitchDeletionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `account_switch` WHERE `accountId` = ?";
  }

  /**
   * Only the account id is bound, so the switch value plays no part in which row goes. A null id
   * binds NULL, which matches no row under = comparison.
   */
  @Override
  public final void bind(final SupportSQLiteStatement statement, final AccountSwitchDO entity) {
    if (entity.getAccountId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getAccountId());
    }
  }
}
