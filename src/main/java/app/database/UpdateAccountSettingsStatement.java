/*
 * Holds the shared SQL that rewrites ten setting columns of the vision_protect rows whose
 * account_id matches the eleventh placeholder, so callers must bind values in this column order.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAccountSettingsStatement extends SharedSQLiteStatement {
  public UpdateAccountSettingsStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE vision_protect SET protect_eye_mode_switch = ?,light_remind_switch = ?,rest_time_value = ?, single_rest_value = ?,  rest_remind_switch = ?, walk_remind_switch = ?,shake_remind_switch = ?,distance_remind_switch = ?,recline_remind_switch = ?,sit_remind_switch = ? WHERE account_id = ?";
  }
}
