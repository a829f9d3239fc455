/*
 * Deletes a usage_stats row by primary key. Only the entity's id is bound, so two objects with the
 * same id delete the same row whatever their other fields hold.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.UsageStatsDO;

public final class UsageStatsDeletionAdapter extends EntityDeletionOrUpdateAdapter<UsageStatsDO> {
    public UsageStatsDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, UsageStatsDO usageStatsDO) {
        // The sole placeholder is the WHERE id; nothing else from the entity is read.
        supportSQLiteStatement.bindLong(1, usageStatsDO.getId());
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `usage_stats` WHERE `id` = ?";
    }
}
