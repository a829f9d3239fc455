/*
 * Binds an ExtendUsageStatsDO's id into a DELETE of the matching extend_usage_stats row; only the
 * id is used, so the other fields may hold any value.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ExtendUsageStatsDO;

public final class ExtendUsageStatsDeleteAdapter extends EntityDeletionOrUpdateAdapter<ExtendUsageStatsDO> {
    public ExtendUsageStatsDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `extend_usage_stats` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ExtendUsageStatsDO value) {
        statement.bindLong(1, value.getId());
    }
}
