/*
 * Reusable SQL statement that deletes the stop_time_new row whose id equals the one bound
 * parameter.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "DELETE from stop_time_new WHERE id = ?";
    }
}
