/*
 * Supplies the SQL for a shared, reusable statement that removes every row of account_switch, with
 * no bound arguments.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AccountSwitchDeleteAllStatement extends SharedSQLiteStatement {
  public AccountSwitchDeleteAllStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from account_switch";
    return _query;
  }
}
