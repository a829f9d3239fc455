/*
 * On click, starts RegisterActivity for a result with request code 3 from the held
 * LoginMsgVerifyActivityBase. The result comes back to that activity's onActivityResult.
 */
package com.evmerel.account.base.passport;

import android.content.Intent;
import android.view.View;

import com.evmerel.account.base.passport.activity.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener{

    public final LoginMsgVerifyActivityBase activity;

    public RegisterClickListener(LoginMsgVerifyActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 3);
    }
}
