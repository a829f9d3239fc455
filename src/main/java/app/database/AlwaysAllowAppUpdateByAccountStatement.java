/*
 * Supplies the SQL for a shared statement that rewrites name, icon URL and allowOpen on the rows
 * matching both an account id and a package name, leaving the other columns untouched.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AlwaysAllowAppUpdateByAccountStatement extends SharedSQLiteStatement {
  public AlwaysAllowAppUpdateByAccountStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE always_allow SET app_name = ?, app_icon_url = ? ,allowOpen = ? WHERE account_id = ? AND package_name = ? ";
    return _query;
  }
}
