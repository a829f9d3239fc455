package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Updates only begin_time for one row; binding order is the time first, then the id.
 */
public final class UpdateBeginTimeStatement extends SharedSQLiteStatement {
    public UpdateBeginTimeStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "UPDATE stop_time_new SET begin_time = ? WHERE id = ?";
    }
}
