/*
 * Holds the shared SQL that sets only light_remind_switch for rows matching an account_id:
 * placeholder one is the value, two the account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLightRemindSwitchStatement extends SharedSQLiteStatement {
  public UpdateLightRemindSwitchStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE vision_protect SET light_remind_switch = ? WHERE account_id = ?";
  }
}
