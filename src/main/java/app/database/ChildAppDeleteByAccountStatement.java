/*
 * Reusable statement that removes every child_app_list row for the account id in slot 1, leaving
 * other accounts untouched.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChildAppDeleteByAccountStatement extends SharedSQLiteStatement {

    public ChildAppDeleteByAccountStatement(RoomDatabase database) {
        super(database);
    }
    @Override
    public final String createQuery() {
        return "DELETE from child_app_list WHERE account_id = ?";
    }
}
