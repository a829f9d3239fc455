/*
 * Writes every field of a ChildAppInfoDO over the child_app_list row with the same id. bind fills
 * seven slots, the last of which is the WHERE key.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ChildAppInfoDO;

public final class ChildAppUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChildAppInfoDO> {

    public ChildAppUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an exception instead of
        // replacing rows.
        return "UPDATE OR ABORT `child_app_list` SET `account_id` = ?,`app_type_id` = ?,`package_name` = ?,`app_name` = ?,`app_icon_url` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ChildAppInfoDO value) {
        // Null text fields are bound as NULL, since bindString rejects null.
        if (value.getAccountId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getAccountId());
        }
        stmt.bindLong(2, value.getAppTypeId());
        if (value.getPkgName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getPkgName());
        }
        if (value.getAppName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getAppName());
        }
        if (value.getIcon() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getIcon());
        }
        // The id is bound twice: slot 6 sets it to the value it already has, and slot 7 selects
        // the row. For example, id 5 yields SET id = 5 WHERE id = 5.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getId());
    }
}
