/*
 * Binds one HomeUsageDO into an INSERT OR REPLACE for home_usage, used by HomeUsageDaoImpl.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.HomeUsageDO;

public final class HomeUsageInsertAdapter extends EntityInsertionAdapter<HomeUsageDO> {
    public HomeUsageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so SQLite picks a new row id; e.g. id 0 adds a
        // row, id 4 writes row 4, replacing any row that conflicts.
        return "INSERT OR REPLACE INTO `home_usage` (`account_id`,`home_usage_msg`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, HomeUsageDO value) {
        if (value.getAccountId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getAccountId());
        }
        if (value.getHomeUsageMsg() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getHomeUsageMsg());
        }
        statement.bindLong(3, value.getId());
    }
}
