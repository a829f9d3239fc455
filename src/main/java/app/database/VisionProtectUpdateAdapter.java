/*
 * Overwrites every column of the stored vision_protect row whose id equals the entity's id with
 * the entity's current values. The bind order mirrors the SET list: booleans become 1 or 0 and
 * null strings become SQL NULL. An id that matches no row changes nothing.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.VisionProtectDO;

public final class VisionProtectUpdateAdapter extends EntityDeletionOrUpdateAdapter<VisionProtectDO> {
  public VisionProtectUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT means a constraint violation stops this statement, undoes its own changes and
    // raises an error, instead of replacing or skipping rows.
    return "UPDATE OR ABORT `vision_protect` SET `protect_eye_mode_switch` = ?,`light_remind_switch` = ?,`rest_remind_switch` = ?,`rest_time_value` = ?,`single_rest_value` = ?,`walk_remind_switch` = ?,`shake_remind_switch` = ?,`distance_remind_switch` = ?,`recline_remind_switch` = ?,`sit_remind_switch` = ?,`update_time` = ?,`account_id` = ?,`id` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VisionProtectDO value) {
    final int _tmp;
    _tmp = value.getEyeSwitch() ? 1 : 0;
    stmt.bindLong(1, _tmp);
    final int _tmp_1;
    _tmp_1 = value.getLightRemindSwitch() ? 1 : 0;
    stmt.bindLong(2, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.getRestRemindSwitch() ? 1 : 0;
    stmt.bindLong(3, _tmp_2);
    // Both time values are ints bound as they are, with no conversion or range check.
    stmt.bindLong(4, value.getRestRemindValue());
    stmt.bindLong(5, value.getSingleRestValue());
    final int _tmp_3;
    _tmp_3 = value.getWalkRemindSwitch() ? 1 : 0;
    stmt.bindLong(6, _tmp_3);
    final int _tmp_4;
    _tmp_4 = value.getShakeRemindSwitch() ? 1 : 0;
    stmt.bindLong(7, _tmp_4);
    final int _tmp_5;
    _tmp_5 = value.getDistanceRemindSwitch() ? 1 : 0;
    stmt.bindLong(8, _tmp_5);
    final int _tmp_6;
    _tmp_6 = value.getLyingRemindSwitch() ? 1 : 0;
    stmt.bindLong(9, _tmp_6);
    final int _tmp_7;
    _tmp_7 = value.getSittingRemindSwitch() ? 1 : 0;
    stmt.bindLong(10, _tmp_7);
    if (value.getUpdateTime() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getUpdateTime());
    }
    // A null account id is written as NULL, which afterwards no account_id lookup can match.
    if (value.getAccountId() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getAccountId());
    }
    stmt.bindLong(13, value.getId());
    // The id is bound twice: placeholder 13 writes it back into the row and placeholder 14 selects
    // the row. For an entity with id 7 this runs SET ... id = 7 WHERE id = 7, so the key never
    // changes.
    stmt.bindLong(14, value.getId());
  }
}
