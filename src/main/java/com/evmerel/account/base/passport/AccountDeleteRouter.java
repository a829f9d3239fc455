/*
 * Opens AccountDeleteActivity for a result, so its outcome returns to the caller's
 * onActivityResult under the given request code; a null activity is ignored.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.passport.activity.AccountDeleteActivity;

public final class AccountDeleteRouter implements AccountDeleteInterface {
    @Override
    public final void deleteAccountForResult(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent deleteIntent = new Intent(activity, AccountDeleteActivity.class);
        activity.startActivityForResult(deleteIntent, requestCode);
    }
}
