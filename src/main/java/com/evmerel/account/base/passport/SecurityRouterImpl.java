/*
 * Opens AccountInfoActivity as the security center from any kind of context, logging instead of
 * throwing when the launch fails.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;
import com.evmerel.account.base.passport.activity.AccountInfoActivity;

public final class SecurityRouterImpl implements AccountSecurityRouterInterface {
    private static final String TAG = "PassportSecurityRouterPresenter";

    @Override
    public final void jumpToSecurityCenter(Context context) {
        // A null context is ignored.
        if (context == null) {
            return;
        }
        PassportLog.info(TAG, "jumpToSecurityCenter");
        try {
            Intent intent = new Intent(context, AccountInfoActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP also clears any activities above an existing
            // instance in that task.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            PassportLog.errorWithThrowable(TAG, "jumpToSecurityCenter error", e);
        }
    }
}
