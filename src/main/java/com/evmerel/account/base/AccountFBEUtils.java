/*
 * Reports whether the current user's credential-encrypted storage is unlocked, using
 * UserManager.isUserUnlocked. A null context or a missing UserManager counts as unlocked, so
 * callers go on as if storage were available.
 */
package com.evmerel.account.base;
import logging.AccountLog;

import android.content.Context;
import android.os.UserManager;

public final class AccountFBEUtils {
    public static boolean isFbeUserUnlocked(Context context) {
        AccountLog.d("AccountFBEUtils", "isFbeUserUnLocked()");
        if (context == null) {
            return true;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        if (userManager == null) {
            return true;
        }
        boolean z = userManager.isUserUnlocked();
        AccountLog.d("AccountFBEUtils", "isUserUnlock=" + z);
        return z;
    }
}
