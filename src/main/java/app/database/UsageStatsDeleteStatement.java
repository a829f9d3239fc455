/*
 * Supplies the shared statement that deletes all usage_stats rows for one account id and one usage
 * type, bound in that order.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UsageStatsDeleteStatement extends SharedSQLiteStatement {
    public UsageStatsDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM usage_stats WHERE account_id= ? AND usage_type= ?";
        return _query;
    }
}
