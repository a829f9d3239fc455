/*
 * Holds the shared SQL that sets only rest_remind_switch for rows of one account_id, with the flag
 * first and the account second.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateRestRemindSwitchStatement extends SharedSQLiteStatement {
  public UpdateRestRemindSwitchStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE vision_protect SET rest_remind_switch = ? WHERE account_id = ?";
  }
}
