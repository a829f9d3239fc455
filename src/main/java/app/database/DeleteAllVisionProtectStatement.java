/*
 * Empties the vision_protect table through a shared statement whose SQL has no WHERE clause, so
 * every row goes.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllVisionProtectStatement extends SharedSQLiteStatement {
  public DeleteAllVisionProtectStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE from vision_protect ";
  }
}
