/*
 * Opens an account app screen for account deletion. It first tries the security center activity,
 * and if starting that throws, it falls back to the account info activity, logging each failure.
 * Both intents are pinned to the account app package, so only that app can handle them.
 */
package com.evmerel.account.base;
import logging.AccountLog;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;

public final class AccountDeletePresenter implements AccountDeleteInterface {
    @Override
    public final void deleteAccountForResult(Activity activity, int i) {
        // A null activity returns silently, with nothing launched or logged.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("com.evmerel.account.SECURITY_CENTER");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.evmerel.account");
        try {
            activity.startActivity(intent);
        } catch (Exception unused) {
            AccountLog.e("AccountDeletePresenter", "start security center error");
            // Fall back to the account info screen
            Intent intent2 = new Intent("com.evmerel.account.ACCOUNT_INFO");
            intent2.addCategory("android.intent.category.DEFAULT");
            intent2.setPackage("com.evmerel.account");
            try {
                activity.startActivity(intent2);
            } catch (Exception unused2) {
                AccountLog.e("AccountDeletePresenter", "start account info error");
            }
        }
    }
}
