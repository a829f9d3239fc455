/*
 * Supplies the SQL for a shared statement that removes all always_allow rows of one account; its
 * single placeholder is the account id.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AlwaysAllowAppDeleteByAccountStatement extends SharedSQLiteStatement {
  public AlwaysAllowAppDeleteByAccountStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM always_allow WHERE account_id = ? ";
    return _query;
  }
}
