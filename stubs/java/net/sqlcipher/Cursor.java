package net.sqlcipher;

/**
 * Stand-in for SQLCipher's cursor (its AAR's native code doesn't load under Robolectric): the
 * rows of Android's own SQLite, read through android.database.Cursor.
 */
public interface Cursor extends android.database.Cursor {
}
