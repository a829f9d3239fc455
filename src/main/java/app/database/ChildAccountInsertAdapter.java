/*
 * Writes a whole ChildAccountInfoDO into child_account. createQuery supplies the statement text,
 * and bind fills its eight placeholders from the object's getters in column order; Room then
 * executes the statement.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ChildAccountInfoDO;

public final class ChildAccountInsertAdapter extends EntityInsertionAdapter<ChildAccountInfoDO> {

    public ChildAccountInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE lets a row that clashes on a key overwrite the existing row. nullif turns an
        // id of 0 into NULL, so an object still holding id 0 is not stored with 0 as its id.
        return "INSERT OR REPLACE INTO `child_account` (`account_id`,`show_account`,`nick_name`,`avatar_url`,`parent_role`,`update_time`,`device_Type`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ChildAccountInfoDO value) {
        // Null text fields are bound as NULL, because bindString does not accept null.
        if (value.getAccount() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getAccount());
        }
        if (value.getShowAccount() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getShowAccount());
        }
        if (value.getNickName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getNickName());
        }
        if (value.getAvatar() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getAvatar());
        }
        if (value.getGuardRole() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getGuardRole());
        }
        if (value.getUpdateTime() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getUpdateTime());
        }
        // Device type and id are ints widened to long; slot 8 is the id that nullif filters.
        stmt.bindLong(7, value.getDeviceType());
        stmt.bindLong(8, value.getId());
    }
}
