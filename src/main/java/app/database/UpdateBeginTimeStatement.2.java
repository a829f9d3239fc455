package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBeginTimeStatement extends SharedSQLiteStatement {
  public UpdateBeginTimeStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // This query updates only begin_time on every matching row and leaves end_time as it was.
    return "UPDATE stop_time SET begin_time = ? WHERE account_id = ?";
  }
}
