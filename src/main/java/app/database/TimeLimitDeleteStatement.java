/*
 * Supplies the shared one-placeholder statement that deletes the time_limited row whose id is
 * bound at index 1.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TimeLimitDeleteStatement extends SharedSQLiteStatement {
    public TimeLimitDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE from time_limited WHERE id = ?";
        return _query;
    }
}
