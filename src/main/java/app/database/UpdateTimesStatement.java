package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Updates begin_time, end_time and period together; binding order is begin, end, period, id.
 */
public final class UpdateTimesStatement extends SharedSQLiteStatement {
    public UpdateTimesStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "UPDATE stop_time_new SET begin_time = ?,end_time = ?,period = ? WHERE id = ?";
    }
}
