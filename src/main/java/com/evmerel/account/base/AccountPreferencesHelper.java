/*
 * Saves the under-storage time as a long in private-mode (0) preferences. apply writes
 * asynchronously, and a failure is only logged.
 */
package com.evmerel.account.base;

import android.content.Context;

/**
 * Writes the account client's own values to its "accountSdk_shared_info" preferences.
 */
public final class AccountPreferencesHelper {
    private AccountPreferencesHelper() {
    }

    public static void saveUnderStorageTime(Context context, long time) {
        try {
            context.getSharedPreferences("accountSdk_shared_info", 0).edit()
                    .putLong("under_storage_time", time).apply();
        } catch (Exception e) {
            AccountSdkLog.logError("AccountPreferencesHelper", "putLong failed key: under_storage_time");
        }
    }
}
