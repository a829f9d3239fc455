/*
 * Holds the shared SQL that sets only walk_remind_switch on every row matching an account_id,
 * taking the flag then the account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateWalkRemindSwitchStatement extends SharedSQLiteStatement {
  public UpdateWalkRemindSwitchStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE vision_protect SET walk_remind_switch = ? WHERE account_id = ?";
  }
}
