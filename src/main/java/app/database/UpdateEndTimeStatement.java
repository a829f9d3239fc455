package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Updates only end_time for one row; binding order is the time, then the id.
 */
public final class UpdateEndTimeStatement extends SharedSQLiteStatement {
    public UpdateEndTimeStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "UPDATE stop_time_new SET end_time = ? WHERE id = ?";
    }
}
