/*
 * Holds the reusable update statement that sets home_usage_msg on every home_usage row of one
 * account; placeholder 1 is the message, placeholder 2 the account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateHomeUsageMsgStatement extends SharedSQLiteStatement {
    public UpdateHomeUsageMsgStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE home_usage SET home_usage_msg= ? WHERE account_id= ?";
        return _query;
    }
}
