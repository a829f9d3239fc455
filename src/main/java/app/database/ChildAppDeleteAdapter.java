/*
 * Deletes the one child_app_list row chosen by the object's id; bind fills the statement's single
 * slot.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ChildAppInfoDO;

public final class ChildAppDeleteAdapter extends EntityDeletionOrUpdateAdapter<ChildAppInfoDO> {

    public ChildAppDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `child_app_list` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ChildAppInfoDO value) {
        // Other fields are ignored, so an object with outdated names still deletes its row.
        stmt.bindLong(1, value.getId());
    }
}
