/*
 * Holds the SQL that sets only the switch flag on every row of one account, with the flag bound
 * first and the account id second.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSwitchStatement extends SharedSQLiteStatement {
  public UpdateSwitchStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE stop_time SET switch_open = ? WHERE account_id = ?";
  }
}
