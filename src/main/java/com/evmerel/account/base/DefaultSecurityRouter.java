/*
 * Starts the security-center action in the account app's package, and logs rather than throws when
 * it cannot be started.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;

/**
 * Opens the account app's security center, as JumpToAccountImpl opens its family pages.
 */
public final class DefaultSecurityRouter implements AccountSecurityRouterInterface {
    @Override
    public void jumpToSecurityCenter(Context context) {
        Intent intent = new Intent("com.evmerel.account.SECURITY_CENTER");
        intent.setPackage("com.evmerel.account");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context keeps the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failed start, such as no activity for the action, is caught and logged, and the caller
        // is not told.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("DefaultSecurityRouter", "jumpToSecurityCenter", e);
        }
    }
}
