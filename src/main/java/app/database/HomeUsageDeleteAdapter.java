/*
 * Binds a HomeUsageDO's id into a DELETE of the home_usage row with that id; the account and
 * message fields are not used, and an id with no row deletes nothing.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.HomeUsageDO;

public final class HomeUsageDeleteAdapter extends EntityDeletionOrUpdateAdapter<HomeUsageDO> {
    public HomeUsageDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `home_usage` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, HomeUsageDO value) {
        statement.bindLong(1, value.getId());
    }
}
