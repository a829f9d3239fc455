/*
 * Reusable UPDATE of nick_name, avatar_url and update_time for one account_id. Slots 1 to 3 take
 * the new values and slot 4 takes the key.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChildAccountUpdateStatement extends SharedSQLiteStatement {

    public ChildAccountUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return  "UPDATE child_account SET nick_name = ?,avatar_url= ?,update_time= ? WHERE account_id = ?";
    }
}
