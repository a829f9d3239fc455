/*
 * Reusable parameterless statement that removes every row of child_account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChildAccountDeleteAllStatement extends SharedSQLiteStatement {

    public ChildAccountDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return  "DELETE from child_account";
    }
}
