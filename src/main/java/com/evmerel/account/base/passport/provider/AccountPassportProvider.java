package com.evmerel.account.base.passport.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.passport.PassportImpl;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.SqlQueryBuilder;
import com.evmerel.account.base.passport.data.AccountPassportOpenHelper;
import com.evmerel.account.base.passport.data.AccountPersistenceContract;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountPassportProvider extends ContentProvider {

    public static final int DEFAULT_FLAG = 0;
    public AccountPassportOpenHelper dbHelper;
    private static final int FLAG_ALL_ACCOUNTS = 1;
    private static final int FLAG_SINGLE_ACCOUNT = 2;
    private static final int FLAG_ALL_ACCOUNT_EXTRAS = 3;
    private static final int FLAG_SINGLE_ACCOUNT_EXTRA = 4;

    // URI matcher instance
    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Deletes one or more rows. Also notifies any observers of the contenturi.
     *
     * @param uri           Uri to the data.
     * @param selection     the "where" clause. The format must match that
     *                      documented in SqlQueryBuilder.
     * @param selectionArgs the "where" args. The format must match that
     *                      documented in SqlQueryBuilder.
     * @return Number of affected rows.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        String tableName = "accounts";
        SqlQueryBuilder qb = new SqlQueryBuilder();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case FLAG_ALL_ACCOUNTS:
                qb.tables = tableName;
                count = qb.where(selection, selectionArgs).delete(db);
                break;
            case FLAG_SINGLE_ACCOUNT:
                String accountId = uri.getLastPathSegment();
                qb.tables = tableName;
                count = qb.where("openid=?", accountId)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case FLAG_ALL_ACCOUNT_EXTRAS:
                tableName = "extras";
                qb.tables = tableName;
                count = qb.where(selection, selectionArgs).delete(db);
                break;

            case FLAG_SINGLE_ACCOUNT_EXTRA:
                tableName = "extras";
                accountId = uri.getLastPathSegment();
                qb.tables = tableName;
                count = qb.where("openid=?", accountId)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            default:
                throw new UnsupportedOperationException(
                        "Unknown uri: " + uri);
        }
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null /* observer */, false /* syncToNetwork */);
        }
        return count;
    }

    /**
     * Handles requests for MIME type (vnd.android.cursor.dir/vnd.account
     * .entries or vnd.android.cursor.item/vnd.account.entry).
     *
     * @param uri the request Uri.
     * @return a MIME type String.
     */
    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case FLAG_ALL_ACCOUNTS:
                return "vnd.android.cursor.dir/vnd.account.entries";
            case FLAG_SINGLE_ACCOUNT:
                return "vnd.android.cursor.item/vnd.account.entry";
            case FLAG_ALL_ACCOUNT_EXTRAS:
                return "vnd.android.cursor.dir/vnd.account.extras.entries";
            case FLAG_SINGLE_ACCOUNT_EXTRA:
                return "vnd.android.cursor.dir/vnd.account.extras.entry";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Inserts a new row in the database. Also notifies any observers of the
     * contenturi.
     *
     * @param uri    the URI to the table we will insert the row.
     * @param values the row fields to be inserted, or null.
     * @return uri to the new row.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        String tableName = null;
        long rowId = 0;
        Uri baseUri = null;
        SQLiteDatabase db = dbHelper
                .getWritableDatabase();
        UriMatcher matcher = uriMatcher;

        switch (matcher.match(uri)) {
            case FLAG_ALL_ACCOUNTS:
                tableName = "accounts";
                rowId = db.insert(tableName, null, values);
                if (rowId > DEFAULT_FLAG) {
                    baseUri = AccountPersistenceContract.getInstance().mAccountEntryContentUri;
                    result = ContentUris.withAppendedId(baseUri, rowId);
                }
                break;

            case FLAG_ALL_ACCOUNT_EXTRAS:
                tableName = "extras";
                rowId = db.insert(tableName, null, values);
                if (rowId > DEFAULT_FLAG) {
                    baseUri = AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri;
                    result = ContentUris.withAppendedId(baseUri, rowId);
                }
                break;

            case FLAG_SINGLE_ACCOUNT:
                throw new UnsupportedOperationException(
                        "Insert account not supported on URI: " + uri);

            case FLAG_SINGLE_ACCOUNT_EXTRA:
                throw new UnsupportedOperationException(
                        "Insert account extra not supported on URI: " + uri);

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        Context context = getContext();
        if (result != null && context != null) {
            context.getContentResolver().notifyChange(uri, null /* observer */, false /* syncToNetwork */);
        }
        return result;
    }

    /**
     * Executes a query and returns a cursor. The query will be executed over
     * the contenturi using the optional parameters.
     *
     * @param uri           URI to the table or row to be queried.
     * @param columns       The list of columns to be returned in the result
     *                      set as a filter.
     * @param selection     the "where" clause. The format must match that
     *                      documented in SqlQueryBuilder.
     * @param selectionArgs the "where" args. The format must match that
     *                      documented in SqlQueryBuilder.
     * @param sortOrder     order rows in the result set by the contentvalues of
     *                      this column.
     * @return A cursor containing the results of the query.
     */
    @Override
    public final Cursor query(Uri uri, String[] columns, String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SqlQueryBuilder qb = new SqlQueryBuilder();
        String accountId;
        switch (uriMatcher.match(uri)) {
            case FLAG_ALL_ACCOUNTS:
                qb.tables = "accounts";
                qb.where(selection, selectionArgs);
                break;
            case FLAG_SINGLE_ACCOUNT:
                accountId = uri.getLastPathSegment();
                qb.tables = "accounts";
                qb.where("openid=?", accountId)
                        .where(selection, selectionArgs);
                break;
            case FLAG_ALL_ACCOUNT_EXTRAS:
                throw new UnsupportedOperationException(
                        "query not supported on uri: " + uri);
            case FLAG_SINGLE_ACCOUNT_EXTRA:
                accountId = uri.getLastPathSegment();
                qb.tables = "extras";
                qb.where("openid=?", accountId)
                        .where(selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        if (qb.tables == null) {
            throw new IllegalStateException("Table not specified");
        }
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                String mappedColumn = (String) qb.projectionMap.get(columns[i]);
                if (mappedColumn != null) {
                    columns[i] = mappedColumn;
                }
            }
        }

        Log.v("basicsyncadapter", "query(columns=" + Arrays.toString(columns) + ") " + qb);

        ArrayList whereArgs = qb.selectionArgs;
        Cursor cursor = db.query(qb.tables, columns, qb
                .selection.toString(), (String[]) whereArgs.toArray(new String[whereArgs.size()]), null, null,
                sortOrder, null);
        Context context = getContext();
        if (cursor != null && context != null) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * Updates one or more rows. Also notifies any observers of the contenturi.
     *
     * @param uri           Uri to the data.
     * @param values        map containing the names and contentvalues to be
     *                      updated
     * @param selection     the "where" clause. The format must match that
     *                      documented in SqlQueryBuilder.
     * @param selectionArgs the "where" args. The format must match that
     *                      documented in SqlQueryBuilder.
     * @return Number of affected rows.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SqlQueryBuilder qb = new SqlQueryBuilder();
        SQLiteDatabase db = (SQLiteDatabase) dbHelper.getWritableDatabase();
        int count;
        String tableName = "accounts";
        String accountId;
        switch (uriMatcher.match(uri)) {
            case FLAG_ALL_ACCOUNTS:
                qb.tables = tableName;
                count = qb.where(selection, selectionArgs).update(db, values);
                break;
            case FLAG_SINGLE_ACCOUNT:
                accountId = uri.getLastPathSegment();
                qb.tables = tableName;
                count = qb.where("openid=?", accountId)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case FLAG_ALL_ACCOUNT_EXTRAS:
                tableName = "extras";
                qb.tables = tableName;
                count = qb.where(selection, selectionArgs).update(db, values);
                break;
            case FLAG_SINGLE_ACCOUNT_EXTRA:
                tableName = "extras";
                accountId = uri.getLastPathSegment();
                qb.tables = tableName;
                count = qb.where("openid=?", accountId)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null /* observer */, false /* syncToNetwork */);
        }
        return count;
    }

    /**
     * Initializes the content provider when it is created.
     */
    @Override
    public final boolean onCreate() {
        PassportLog.info("AccountPassportProvider", "-----------AccountPassportProvider onCreate--------------");
        Context context = getContext();
        if (context == null) {
            return false;
        }

        AccountBaseLib.init(context);
        PassportInterfaceProxy.getInstance().init(new PassportImpl());
        AccountPersistenceContract.getInstance().init(context);
        String authority = AccountPersistenceContract.getInstance().mContentAuthority;
        uriMatcher.addURI(authority, "accounts", FLAG_ALL_ACCOUNTS);
        uriMatcher.addURI(authority, "accounts/*", FLAG_SINGLE_ACCOUNT);
        uriMatcher.addURI(authority, "extras", FLAG_ALL_ACCOUNT_EXTRAS);
        uriMatcher.addURI(authority, "extras/*", FLAG_SINGLE_ACCOUNT_EXTRA);

        dbHelper = new AccountPassportOpenHelper(getContext());
        return true;
    }

}
