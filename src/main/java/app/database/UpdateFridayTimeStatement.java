/*
 * Supplies the shared UPDATE that sets friday_time on every row that matches an account_id.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFridayTimeStatement extends SharedSQLiteStatement {
  public UpdateFridayTimeStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    // Placeholder 1 takes the time value and placeholder 2 the account id.
    final String _query = "UPDATE available_time SET friday_time = ? WHERE account_id = ?";
    return _query;
  }
}
