package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeDO;

/**
 * Updates the whole stop_time_new row matched by id; OR ABORT fails the statement on a constraint
 * violation.
 */
public final class StopTimeUpdateAdapter extends EntityDeletionOrUpdateAdapter<StopTimeDO> {
    public StopTimeUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "UPDATE OR ABORT `stop_time_new` SET `id` = ?,`account_id` = ?,`begin_time` = ?,`end_time` = ?,`period` = ?,`update_time` = ? WHERE `id` = ?";
    }

    /**
     * Positions 1 to 6 fill the SET list and position 7 the WHERE id, so the id is bound twice.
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
        // Matches by the same id that was just written back, so the key never changes; a null id
        // updates nothing.
        if (stopTimeDO.getId() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, stopTimeDO.getId());
        }
    }
}
