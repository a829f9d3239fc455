/*
 * Reusable SQL statement that deletes every parent_role row whose parent_account equals the one
 * bound value.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ParentRoleDeleteStatement extends SharedSQLiteStatement {
    public ParentRoleDeleteStatement(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "DELETE from parent_role WHERE parent_account = ?";
    }
}
