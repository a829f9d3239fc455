/*
 * Deletes the stop_time_new row that has the same id as a given StopTimeDO.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.StopTimeDO;

public final class StopTimeDeletionAdapter extends EntityDeletionOrUpdateAdapter<StopTimeDO> {
    public StopTimeDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "DELETE FROM `stop_time_new` WHERE `id` = ?";
    }

    /**
     * Only the id is bound; a null id binds SQL NULL, which equals no row, so nothing is deleted.
     */
    public void bind(SupportSQLiteStatement supportSQLiteStatement, StopTimeDO stopTimeDO) {
        if (stopTimeDO.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, stopTimeDO.getId());
        }
    }
}
