package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateTimesStatement extends SharedSQLiteStatement {
  public UpdateTimesStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // This query updates both times for every row with the account id. Its bind order is begin,
    // end, account.
    return "UPDATE stop_time SET begin_time = ?,end_time = ? WHERE account_id = ?";
  }
}
