package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateEndTimeStatement extends SharedSQLiteStatement {
  public UpdateEndTimeStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // This query updates only end_time on every matching row and leaves begin_time as it was.
    return "UPDATE stop_time SET end_time = ? WHERE account_id = ?";
  }
}
