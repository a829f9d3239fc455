/*
 * Writes a StopTimeDO into stop_time_new, replacing any row that conflicts on a unique key.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeDO;

public final class StopTimeInsertionAdapter extends EntityInsertionAdapter<StopTimeDO> {
    public StopTimeInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        // There is no nullif here, so the id is written exactly as bound, including NULL when the
        // entity's id is null.
        return "INSERT OR REPLACE INTO `stop_time_new` (`id`,`account_id`,`begin_time`,`end_time`,`period`,`update_time`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * Parameter numbers 1 to 6 match the column list in createQuery; the two times are primitive
     * longs and are always bound as numbers, while the four strings become SQL NULL when absent.
     */
    public void bind(SupportSQLiteStatement supportSQLiteStatement, StopTimeDO stopTimeDO) {
        if (stopTimeDO.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, stopTimeDO.getId());
        }
        if (stopTimeDO.getAccountId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, stopTimeDO.getAccountId());
        }
        supportSQLiteStatement.bindLong(3, stopTimeDO.getStartTime());
        supportSQLiteStatement.bindLong(4, stopTimeDO.getEndTime());
        if (stopTimeDO.getPeriod() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, stopTimeDO.getPeriod());
        }
        if (stopTimeDO.getUpdateTime() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, stopTimeDO.getUpdateTime());
        }
    }
}
