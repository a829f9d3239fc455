/*
 * Holds the shared SQL that sets only protect_eye_mode_switch on rows of one account_id: first
 * placeholder the flag, second the account.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateProtectEyeSwitchStatement extends SharedSQLiteStatement {
  public UpdateProtectEyeSwitchStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE vision_protect SET protect_eye_mode_switch = ? WHERE account_id = ?";
  }
}
