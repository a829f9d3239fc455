/*
 * Holds the reusable delete statement that removes every home_usage row whose account_id equals
 * the bound value; HomeUsageDaoImpl binds and runs it.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteHomeUsageByAccountStatement extends SharedSQLiteStatement {
    public DeleteHomeUsageByAccountStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM home_usage WHERE account_id= ?";
        return _query;
    }
}
