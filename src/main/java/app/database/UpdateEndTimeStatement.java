/*
 * Shared statements that change only end_time: on stop_time_new by row id and, in the nested
 * class, on stop_time by account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateEndTimeStatement extends SharedSQLiteStatement {
    public UpdateEndTimeStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "UPDATE stop_time_new SET end_time = ? WHERE id = ?";
    }

    /** The same statement on the old stop_time table, for StopTimeOldDao. */
    public static final class Old extends SharedSQLiteStatement {
      public Old(RoomDatabase database) {
        super(database);
      }

      @Override
      public String createQuery() {
        // The new end time is bound first, then the account id.
        return "UPDATE stop_time SET end_time = ? WHERE account_id = ?";
      }
    }
}
