/*
 * Click handler that opens UserAgreementActivity from SetPwdMsgRegisterActivity and passes the
 * current region code under the extra key regionCode.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.view.View;

import com.evmerel.account.base.passport.OverseaChecker;

public final class AgreementClickListener implements View.OnClickListener {
    public final SetPwdMsgRegisterActivity activity;

    public AgreementClickListener(SetPwdMsgRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent _logoIntent = new Intent(this.activity, UserAgreementActivity.class);
        // OverseaChecker.region is read at click time, so the value sent is the one current when
        // the user taps, not when the listener was built.
        _logoIntent.putExtra("regionCode", OverseaChecker.region);
        activity.startActivity(_logoIntent);
    }
}
