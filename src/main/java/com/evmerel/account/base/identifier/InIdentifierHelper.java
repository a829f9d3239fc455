/*
 * Static versions of the identifier queries that take a Context but do not use it: support is
 * reported as false and every ID as an empty string.
 */
package com.evmerel.account.base.identifier;

import android.content.Context;

public class InIdentifierHelper {
    private static final String TAG = "IdentifierManagerHelper";

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOAID(Context context) {
        return "";
    }
    public static String getAAID(Context context) {
        return "";
    }
    public static String getVAID(Context context) {
        return "";
    }
}
