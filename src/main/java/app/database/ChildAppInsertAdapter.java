/*
 * Binds a ChildAppInfoDO into an INSERT OR REPLACE on child_app_list, mapping getters to the six
 * columns in order before Room executes the statement.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ChildAppInfoDO;

public final class ChildAppInsertAdapter extends EntityInsertionAdapter<ChildAppInfoDO> {

    public ChildAppInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a fresh object with id 0 is not stored under 0. OR
        // REPLACE overwrites the existing row when a key clashes.
        return  "INSERT OR REPLACE INTO `child_app_list` (`account_id`,`app_type_id`,`package_name`,`app_name`,`app_icon_url`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ChildAppInfoDO value) {
        // Null strings are bound as NULL, because bindString rejects null.
        if (value.getAccountId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getAccountId());
        }
        // The app type id and the id are ints widened to long.
        stmt.bindLong(2, value.getAppTypeId());
        if (value.getPkgName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getPkgName());
        }
        if (value.getAppName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getAppName());
        }
        if (value.getIcon() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getId());
    }
}
