/*
 * Supplies the SQL for a shared statement that sets allowOpen on every always_allow row with the
 * given package name, whatever its account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AlwaysAllowAppUpdateSwitchStatement extends SharedSQLiteStatement {
  public AlwaysAllowAppUpdateSwitchStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE always_allow SET allowOpen = ? WHERE package_name = ?";
    return _query;
  }
}
