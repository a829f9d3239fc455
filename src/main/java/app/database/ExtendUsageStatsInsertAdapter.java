/*
 * Binds one ExtendUsageStatsDO into an INSERT OR REPLACE for extend_usage_stats, used by
 * ExtendUsageStatsDaoImpl to add or overwrite a row.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ExtendUsageStatsDO;

public final class ExtendUsageStatsInsertAdapter extends EntityInsertionAdapter<ExtendUsageStatsDO> {
    public ExtendUsageStatsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id, while any other
        // id is kept; e.g. id 0 adds a row, id 12 writes row 12, replacing a row that already
        // conflicts on it.
        return "INSERT OR REPLACE INTO `extend_usage_stats` (`account_id`,`extendTotalTime`,`extendTimeCount`,`update_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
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
        // A null count is stored as NULL rather than 0.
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
        statement.bindLong(5, value.getId());
    }
}
