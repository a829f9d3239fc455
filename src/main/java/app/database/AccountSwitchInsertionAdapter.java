/*
 * Supplies the insert statement for account_switch entities and binds their two fields in the
 * column order the SQL lists.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.AccountSwitchDO;

public final class AccountSwitchInsertionAdapter extends EntityInsertionAdapter<AccountSwitchDO> {
  public AccountSwitchInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE resolves a constraint conflict by deleting the existing row and writing this one,
    // instead of failing the insert.
    return "INSERT OR REPLACE INTO `account_switch` (`accountId`,`app_limit_switch`) VALUES (?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final AccountSwitchDO entity) {
    if (entity.getAccountId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getAccountId());
    }
    // The int switch value is widened to a long, the only integer bind available.
    statement.bindLong(2, entity.getAppLimitSwitch());
  }
}
