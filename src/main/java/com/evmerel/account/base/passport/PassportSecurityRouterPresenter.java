/*
 * Opens the account info screen as the security center from any non-null context. Failures while
 * starting it are caught and logged, so the caller never sees an exception.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;
import com.evmerel.account.base.passport.activity.AccountInfoActivity;
import com.evmerel.account.base.passport.utils.VPLog;

public class PassportSecurityRouterPresenter implements AccountSecurityRouterInterface {
    public static final String TAG = "PassportSecurityRouterPresenter";
    @Override
    public void jumpToSecurityCenter(Context context) {
        // A null context returns before logging, so that call leaves no trace in the log.
        if (context == null) {
            return;
        }
        VPLog.i(TAG, "jumpToSecurityCenter");
        try {
            Intent intent = new Intent(context, AccountInfoActivity.class);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; CLEAR_TOP
            // reuses an existing instance.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Errors such as a missing activity are only logged; the caller gets no failure
            // signal.
            VPLog.e(TAG, "jumpToSecurityCenter error", e);
        }

    }

}
