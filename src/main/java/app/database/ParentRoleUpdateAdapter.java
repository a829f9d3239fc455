/*
 * Rewrites every column of the parent_role row that has the same id as a given ParentRoleDO.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ParentRoleDO;

public final class ParentRoleUpdateAdapter extends EntityDeletionOrUpdateAdapter<ParentRoleDO> {
    public ParentRoleUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement's changes and raise an error,
        // rather than skipping or replacing rows.
        return "UPDATE OR ABORT `parent_role` SET `child_account` = ?,`show_account` = ?,`parent_account` = ?,`parent_role` = ?,`id` = ? WHERE `id` = ?";
    }

    /**
     * Parameters 1 to 5 fill the SET list and 6 fills the WHERE clause; the id is bound to both,
     * so the row keeps its id, e.g. id 12 gives SET id = 12 WHERE id = 12.
     */
    public void bind(SupportSQLiteStatement supportSQLiteStatement, ParentRoleDO parentRoleDO) {
        if (parentRoleDO.getChildAccount() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, parentRoleDO.getChildAccount());
        }
        if (parentRoleDO.getShowAccount() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, parentRoleDO.getShowAccount());
        }
        if (parentRoleDO.getAccount() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, parentRoleDO.getAccount());
        }
        if (parentRoleDO.getRole() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, parentRoleDO.getRole());
        }
        supportSQLiteStatement.bindLong(5, parentRoleDO.getId());
        supportSQLiteStatement.bindLong(6, parentRoleDO.getId());
    }
}
