/*
 * Defines the on-device SQLite schema for stored accounts in two tables. One table holds an id and
 * a token per row. The other holds key/value extras that are tied to an account only through a
 * shared id column. SQLiteOpenHelper opens "accountsdk_accounts.db" at version 1 and calls
 * onCreate when it creates the file, and onCreate rebuilds both tables from the two CREATE
 * statements.
 */
package com.evmerel.account.base.passport.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountPassportOpenHelper extends SQLiteOpenHelper {
    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS ";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "accountsdk_accounts.db";

    /**
     * Each row gets an auto-increment _id; the id and token columns are plain TEXT with no
     * uniqueness or NOT NULL constraint.
     */
    public static final String SQL_CREATE_TABLE_ACCOUNT_ENTRIES =
            "CREATE TABLE IF NOT EXISTS "+ AccountPersistenceContract.AccountEntry.TABLE_NAME
                    +" ("
                    + AccountPersistenceContract.AccountEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID + " TEXT ,"
                    + AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_TOKEN + " TEXT "
                    + ")";

    /**
     * An extras row belongs to an account only by holding the same "openid" text; no foreign key
     * links the two tables.
     */
    public static final String SQL_CREATE_TABLE_ACCOUNT_EXTRAS_ENTRIES = "CREATE TABLE IF NOT EXISTS "+
            AccountPersistenceContract.AccountExtrasEntry.TABLE_NAME+" (" +
            AccountPersistenceContract.AccountExtrasEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_ID + " TEXT," +
            AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_KEY + " TEXT," +
            AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_VALUE + " TEXT " +
            ")";

    public AccountPassportOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void dropTable(SQLiteDatabase db, String tableName){
        String sql = SQL_DROP_TABLE+tableName;
        db.execSQL(sql);
    }

    @Override
    public void onCreate( SQLiteDatabase db) {
        // Both tables are dropped before the CREATE statements run, so onCreate always ends with
        // two empty tables.
        dropTable(db,AccountPersistenceContract.AccountEntry.TABLE_NAME);

        dropTable(db,AccountPersistenceContract.AccountExtrasEntry.TABLE_NAME);

        db.execSQL(SQL_CREATE_TABLE_ACCOUNT_ENTRIES);
        db.execSQL(SQL_CREATE_TABLE_ACCOUNT_EXTRAS_ENTRIES);
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is below DATABASE_VERSION; it
     * leaves the schema unchanged.
     */
    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
