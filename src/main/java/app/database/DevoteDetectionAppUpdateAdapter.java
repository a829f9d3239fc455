/*
 * Binds one DevoteDectionAppDO into an UPDATE of devote_detection_app_list that rewrites all four
 * columns of the row found by package name; DevoteDetectionAppDaoImpl runs it in a transaction.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.DevoteDectionAppDO;

public final class DevoteDetectionAppUpdateAdapter extends EntityDeletionOrUpdateAdapter<DevoteDectionAppDO> {
    public DevoteDetectionAppUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement rather than resolve it
        // silently.
        return "UPDATE OR ABORT `devote_detection_app_list` SET `package_name` = ?,`app_icon` = ?,`app_name` = ?,`type` = ? WHERE `package_name` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DevoteDectionAppDO value) {
        if (value.getPkgName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getPkgName());
        }
        if (value.getAppIcon() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getAppIcon());
        }
        if (value.getAppName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getAppName());
        }
        statement.bindLong(4, value.getAppTypeId());
        // Placeholder 5 is the WHERE key and repeats placeholder 1, so a row is found by the same
        // package name it is set to; a null name matches no row.
        if (value.getPkgName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getPkgName());
        }
    }
}
