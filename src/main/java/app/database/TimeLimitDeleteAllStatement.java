/*
 * Supplies the shared statement that deletes every row of time_limited; TimeLimitDaoImpl acquires,
 * runs and releases it in a transaction.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TimeLimitDeleteAllStatement extends SharedSQLiteStatement {
    public TimeLimitDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE from time_limited ";
        return _query;
    }
}
