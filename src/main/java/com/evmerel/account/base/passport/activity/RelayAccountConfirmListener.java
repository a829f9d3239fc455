/*
 * Confirm button of the relay-account screen, with two outcomes chosen by openVerify. When
 * openVerify is set, it opens AuthenticationWebActivity for a result with request code 100 and an
 * empty bizCode. Otherwise it returns RESULT_OK to the caller with randomNum, confirmChoice 1 and
 * code 1000, then finishes.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class RelayAccountConfirmListener implements View.OnClickListener {
    public final LoginRelayAccountActivity activity;

    public RelayAccountConfirmListener(LoginRelayAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.openVerify) {
            // In this branch the activity stays open and waits for the result under request code
            // 100.
            Intent intent = new Intent(activity, AuthenticationWebActivity.class);
            intent.putExtra("randomNum", activity.randomNum);
            intent.putExtra("bizCode", "");
            activity.startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent();
            intent.putExtra("randomNum", activity.randomNum);
            intent.putExtra("confirmChoice", 1);
            intent.putExtra("code", 1000);
            // setResult is called before finish() so the caller receives these extras.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
