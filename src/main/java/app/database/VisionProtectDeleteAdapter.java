/*
 * Deletes one vision_protect row per entity by matching its id alone; every other field of the
 * entity is ignored, so an id with no stored row deletes nothing.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.common.database.entity.VisionProtectDO;

public final class VisionProtectDeleteAdapter extends EntityDeletionOrUpdateAdapter<VisionProtectDO> {
  public VisionProtectDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `vision_protect` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, VisionProtectDO value) {
    stmt.bindLong(1, value.getId());
  }
}
