/*
 * Supplies the shared UPDATE that sets switch_open on every row that matches an account_id.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSwitchOpenStatement extends SharedSQLiteStatement {
  public UpdateSwitchOpenStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    // Placeholder 1 takes 1 or 0 for the switch and placeholder 2 the account id.
    final String _query = "UPDATE available_time SET switch_open = ? WHERE account_id = ?";
    return _query;
  }
}
