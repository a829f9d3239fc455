/*
 * Reusable statement that deletes the child_account row whose account_id equals the value bound to
 * slot 1.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChildAccountDeleteStatement extends SharedSQLiteStatement {

    public ChildAccountDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return  "DELETE from child_account WHERE account_id = ?";
    }
}
