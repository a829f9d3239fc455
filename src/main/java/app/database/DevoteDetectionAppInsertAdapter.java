/*
 * Binds one DevoteDectionAppDO into a four-column INSERT for devote_detection_app_list;
 * DevoteDetectionAppDaoImpl uses it for both single and list inserts inside its transactions.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.DevoteDectionAppDO;

public final class DevoteDetectionAppInsertAdapter extends EntityInsertionAdapter<DevoteDectionAppDO> {
    public DevoteDetectionAppInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate key, throw and undo this
        // statement instead of replacing the existing row.
        return "INSERT OR ABORT INTO `devote_detection_app_list` (`package_name`,`app_icon`,`app_name`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DevoteDectionAppDO value) {
        // Null strings are bound as SQL NULL; placeholders 1 to 4 follow the column order in the
        // query above.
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
    }
}
