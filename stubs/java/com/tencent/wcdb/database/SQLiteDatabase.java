/*
 * Passes each call straight to Android's own SQLite database; the wrapped handle is swapped only
 * when reopenReadWrite finds it read-only, and query results come back as RowCursor so they meet
 * WCDB's Cursor type.
 */
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.CursorWrapper;

import com.tencent.wcdb.Cursor;

import java.io.File;

/**
 * Stand-in for WCDB's SQLiteDatabase (its AAR's native code doesn't load under Robolectric): the
 * called members, handed on to Android's own SQLite. The file is not encrypted.
 */
public class SQLiteDatabase {
    public interface CursorFactory {
    }

    private final File file;
    private android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(File file, android.database.sqlite.SQLiteDatabase db) {
        this.file = file;
        this.db = db;
    }

    /** Opens the database file, creating it when it doesn't exist. */
    public static SQLiteDatabase openOrCreateDatabase(File file, CursorFactory factory) {
        // The factory argument is ignored, unlike WCDB, which uses it to build the cursors.
        return new SQLiteDatabase(file, android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    static final class RowCursor extends CursorWrapper implements Cursor {
        RowCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    /** Reopens a database that was opened read-only for reading and writing. */
    public void reopenReadWrite() {
        if (db.isReadOnly()) {
            db.close();
            db = android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(), null,
                    android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return new RowCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return new RowCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public Cursor rawQuery(String sql, Object[] selectionArgs) {
        String[] args = null;
        if (selectionArgs != null) {
            args = new String[selectionArgs.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = selectionArgs[i] == null ? null : String.valueOf(selectionArgs[i]);
            }
        }
        return new RowCursor(db.rawQuery(sql, args));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void close() {
        db.close();
    }
}
