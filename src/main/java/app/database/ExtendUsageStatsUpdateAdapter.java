/*
 * Binds one ExtendUsageStatsDO into an UPDATE that rewrites all five columns of the
 * extend_usage_stats row with the same id; ExtendUsageStatsDaoImpl runs it in a transaction.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ExtendUsageStatsDO;

public final class ExtendUsageStatsUpdateAdapter extends EntityDeletionOrUpdateAdapter<ExtendUsageStatsDO> {
    public ExtendUsageStatsUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo the statement.
        return "UPDATE OR ABORT `extend_usage_stats` SET `account_id` = ?,`extendTotalTime` = ?,`extendTimeCount` = ?,`update_time` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ExtendUsageStatsDO value) {
        if (value.getAccountId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getAccountId());
        }
        if (value.getTotalTime() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getTotalTime());
        }
        if (value.getTimeCount() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, value.getTimeCount());
        }
        if (value.getUpdateTime() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getUpdateTime());
        }
        // The id fills both the SET value (5) and the WHERE key (6), so the row keeps its id; an
        // id with no row updates nothing.
        statement.bindLong(5, value.getId());
        statement.bindLong(6, value.getId());
    }
}
