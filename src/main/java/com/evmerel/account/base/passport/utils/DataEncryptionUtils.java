package com.evmerel.account.base.passport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps the passport data encryption settings in the app's preferences: the version of the
 * scheme in use (0 plain, 1 raw AES key, 2 AES key wrapped by RSA, 3 keystore) and its stored key.
 */
public final class DataEncryptionUtils {
    private static final String PREFS = "accountsdk_data_encryption";
    private static final String KEY_VERSION = "encryp_version";
    private static final String KEY_AES = "aes_key_store";

    private DataEncryptionUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** -1 while no scheme has been recorded. */
    public static int getEncrypVersion(Context context) {
        return prefs(context).getInt(KEY_VERSION, -1);
    }

    public static void setEncrypVersion(Context context, int version) {
        prefs(context).edit().putInt(KEY_VERSION, version).apply();
    }

    /** null while no key has been stored. */
    public static byte[] getAESKeyStore(Context context) {
        String key = prefs(context).getString(KEY_AES, null);
        return key == null ? null : Base64.decode(key, Base64.NO_WRAP);
    }

    public static void setAESKeyStore(Context context, byte[] key) {
        prefs(context).edit().putString(KEY_AES, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
    }
}
