/*
 * Rewrites all columns of one usage_stats row, chosen by the entity's id. The first five
 * placeholders are the SET values in column order and the sixth is the WHERE id. The id is bound
 * into both, so the row keeps its key.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.UsageStatsDO;

public final class UsageStatsUpdateAdapter extends EntityDeletionOrUpdateAdapter<UsageStatsDO> {
    public UsageStatsUpdateAdapter(RoomDatabase database) {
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
        // A null usage type is stored as NULL, which the DAO reads back as a null Integer.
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
        // The same id fills index 5 (SET id) and index 6 (WHERE id); an entity with id 3 updates
        // row 3 and leaves its id as 3.
        supportSQLiteStatement.bindLong(5, usageStatsDO.getId());
        supportSQLiteStatement.bindLong(6, usageStatsDO.getId());
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw, leaving the
        // caller's transaction to roll back.
        return "UPDATE OR ABORT `usage_stats` SET `account_id` = ?,`usage_message` = ?,`usage_type` = ?,`update_time` = ?,`id` = ? WHERE `id` = ?";
    }
}
