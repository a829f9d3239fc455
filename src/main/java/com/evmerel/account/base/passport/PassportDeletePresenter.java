/*
 * Opens the account deletion screen for a result, so the outcome reaches the caller's
 * onActivityResult under the given requestCode.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.passport.activity.AccountDeleteActivity;

public class PassportDeletePresenter implements AccountDeleteInterface {

    @Override
    public void deleteAccountForResult(Activity activity, int requestCode) {
        // With a null activity nothing starts and no result is ever delivered for requestCode.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AccountDeleteActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
