/*
 * Holds the SQL that sets switch, begin and end time on every row of one account;
 * StopTimeOldDaoImpl binds its four placeholders in this order.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSwitchAndTimesStatement extends SharedSQLiteStatement {
  public UpdateSwitchAndTimesStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE stop_time SET switch_open = ?,begin_time = ?,end_time = ? WHERE account_id = ?";
  }
}
