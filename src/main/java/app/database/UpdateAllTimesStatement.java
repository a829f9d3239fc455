/*
 * Supplies the shared UPDATE that rewrites switch_open, set_mode and all eight time columns of
 * every row with a given account_id.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAllTimesStatement extends SharedSQLiteStatement {
  public UpdateAllTimesStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    // Eleven placeholders are bound in order by updateAvailableDataByAccountId. update_time and id
    // are not set.
    final String _query = "UPDATE available_time SET switch_open = ?,set_mode = ?,everyday_set_time = ?,monday_time = ?,tuesday_time = ?,wednesday_time = ?,thursday_time = ?,friday_time = ?,saturday_time = ?, sunday_time = ? WHERE account_id = ?";
    return _query;
  }
}
