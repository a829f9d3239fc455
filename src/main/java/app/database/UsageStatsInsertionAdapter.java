/*
 * Binds a UsageStatsDO into an INSERT OR REPLACE on usage_stats. Its five placeholders follow the
 * column list in createQuery. Each nullable field is checked and bound as NULL when absent,
 * including the Integer usage type. The id is passed through nullif so that 0 marks an entity not
 * yet stored.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.UsageStatsDO;

public final class UsageStatsInsertionAdapter extends EntityInsertionAdapter<UsageStatsDO> {
    public UsageStatsInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, UsageStatsDO usageStatsDO) {
        if (usageStatsDO.getAccountId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, usageStatsDO.getAccountId());
        }
        if (usageStatsDO.getUsageMessage() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, usageStatsDO.getUsageMessage());
        }
        // usage_type is a boxed Integer, so it needs a null check before being unboxed into
        // bindLong.
        if (usageStatsDO.getUsageType() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, usageStatsDO.getUsageType());
        }
        if (usageStatsDO.getUpdateTime() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, usageStatsDO.getUpdateTime());
        }
        // Wrapped by nullif(?, 0): id 0 inserts with a database-chosen id, while id 12 writes or
        // replaces row 12.
        supportSQLiteStatement.bindLong(5, usageStatsDO.getId());
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes any row that conflicts on a unique or primary key before writing this
        // one.
        return "INSERT OR REPLACE INTO `usage_stats` (`account_id`,`usage_message`,`usage_type`,`update_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }
}
