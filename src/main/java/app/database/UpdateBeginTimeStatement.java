/*
 * Shared statements that change only begin_time: on stop_time_new for one id, and in the nested
 * class on stop_time for one account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBeginTimeStatement extends SharedSQLiteStatement {
    public UpdateBeginTimeStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "UPDATE stop_time_new SET begin_time = ? WHERE id = ?";
    }

    /** The same statement on the old stop_time table, for StopTimeOldDao. */
    public static final class Old extends SharedSQLiteStatement {
      public Old(RoomDatabase database) {
        super(database);
      }

      @Override
      public String createQuery() {
        // Matches on account_id, so every row of the account gets the same begin time.
        return "UPDATE stop_time SET begin_time = ? WHERE account_id = ?";
      }
    }
}
