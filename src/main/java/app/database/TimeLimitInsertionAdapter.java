/*
 * Binds a TimeLimitDO into an INSERT OR REPLACE on time_limited. Each of the nine placeholders
 * follows the column list in createQuery. String fields become NULL when absent, and the id goes
 * through nullif so 0 stands for "not yet stored".
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.TimeLimitDO;

public final class TimeLimitInsertionAdapter extends EntityInsertionAdapter<TimeLimitDO> {
    public TimeLimitInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, TimeLimitDO timeLimitDO) {
        // Nullable strings are checked first because bindString cannot take null; NULL is bound
        // instead.
        if (timeLimitDO.getAccountId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, timeLimitDO.getAccountId());
        }
        supportSQLiteStatement.bindLong(2, timeLimitDO.getEventId());
        if (timeLimitDO.getLimitContents() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, timeLimitDO.getLimitContents());
        }
        supportSQLiteStatement.bindLong(4, timeLimitDO.getLimitSwitch());
        supportSQLiteStatement.bindLong(5, timeLimitDO.getLimitTime());
        supportSQLiteStatement.bindLong(6, timeLimitDO.getSleepTimeSwitch());
        supportSQLiteStatement.bindLong(7, timeLimitDO.getSleepStartTime());
        supportSQLiteStatement.bindLong(8, timeLimitDO.getSleepEndTime());
        // The id fills the last placeholder, which createQuery wraps in nullif(?, 0): an id of 0
        // becomes NULL, while an id of 5 is inserted as 5.
        supportSQLiteStatement.bindLong(9, timeLimitDO.getId());
    }

    @Override
    public String createQuery() {
        // OR REPLACE means a row conflicting on a unique or primary key is removed and this one
        // written in its place.
        return "INSERT OR REPLACE INTO `time_limited` (`account_id`,`event_id`,`limit_contents`,`limit_switch`,`limit_time`,`sleep_time_switch`,`sleep_start_time`,`sleep_end_time`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
