/*
 * Supplies the shared update that rewrites six time_limited columns for one row. Its placeholder
 * order is what TimeLimitDaoImpl.updateTimeLimitData binds against, with the id seventh.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TimeLimitUpdateStatement extends SharedSQLiteStatement {
    public TimeLimitUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // account_id and limit_contents are not in the SET list, so this update never changes
        // them.
        final String _query = "UPDATE time_limited SET event_id = ?, limit_switch = ?, limit_time = ? ,sleep_time_switch = ?, sleep_start_time = ?, sleep_end_time = ? WHERE  id = ?";
        return _query;
    }
}
