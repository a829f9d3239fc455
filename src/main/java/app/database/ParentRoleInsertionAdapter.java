/*
 * Writes a ParentRoleDO into parent_role by binding its five fields in column order, replacing any
 * row that conflicts on a unique key.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.ParentRoleDO;

public final class ParentRoleInsertionAdapter extends EntityInsertionAdapter<ParentRoleDO> {
    public ParentRoleInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Each absent string becomes SQL NULL; parameter numbers 1 to 5 follow the column list in
     * createQuery and must stay in step with it.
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
    }

    public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so id 0 is written as NULL while id 7 stays 7;
        // with REPLACE, an existing row holding the same key is deleted before the new one is
        // written.
        return "INSERT OR REPLACE INTO `parent_role` (`child_account`,`show_account`,`parent_account`,`parent_role`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }
}
