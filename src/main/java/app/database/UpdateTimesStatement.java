/*
 * Shared statements that set both times at once: on stop_time_new for one id together with the
 * period, and on stop_time for all rows of an account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateTimesStatement extends SharedSQLiteStatement {
    public UpdateTimesStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "UPDATE stop_time_new SET begin_time = ?,end_time = ?,period = ? WHERE id = ?";
    }

    /** The same statement on the old stop_time table, for StopTimeOldDao. */
    public static final class Old extends SharedSQLiteStatement {
      public Old(RoomDatabase database) {
        super(database);
      }

      @Override
      public String createQuery() {
        // This form sets no period, so it takes three parameters instead of four.
        return "UPDATE stop_time SET begin_time = ?,end_time = ? WHERE account_id = ?";
      }
    }
}
