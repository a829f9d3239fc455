/*
 * Queries the account app's info provider and copies each row into a bundle, using column 0 as the
 * key and column 1 as its string value. Rows with a null or empty key are skipped, and a later row
 * with the same key replaces an earlier one.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the account app's account info provider ({@link AccountInfoUris#accountInfoUri}) into a
 * bundle: each row is a key and its value.
 */
public final class AccountInfoProvider {
    private final Context context;

    public AccountInfoProvider(Context context) {
        this.context = context;
    }

    public Bundle queryAccountInfo() {
        Bundle bundle = new Bundle();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AccountInfoUris.accountInfoUri, null, null, null, null);
            // A null cursor ends the loop at once and gives an empty bundle.
            while (cursor != null && cursor.moveToNext()) {
                String key = cursor.getString(0);
                if (!TextUtils.isEmpty(key)) {
                    bundle.putString(key, cursor.getString(1));
                }
            }
        } catch (Exception e) {
            // A failure is only logged, and the rows read before it are still returned.
            AccountSdkLog.logErrorThrowable("AccountInfoProvider", "getBundle", e);
        } finally {
            AvatarIoUtils.closeCursor(cursor);
        }
        return bundle;
    }
}
