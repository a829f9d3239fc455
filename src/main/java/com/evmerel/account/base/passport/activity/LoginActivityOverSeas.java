/*
 * Overseas variant of the login screen. It shows the dialing code for the device region, keeps the
 * window out of screenshots and hides the policy section.
 */
package com.evmerel.account.base.passport.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evmerel.account.base.passport.AgreementState;
import com.evmerel.account.base.passport.LoginActivityBase;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;

public class LoginActivityOverSeas extends LoginActivityBase {
    public TextView regionPhoneText2;

    @Override
    public final void setupViews() {
        super.setupViews();
        this.regionPhoneText2 = (TextView) findViewById(R.id.region_phone_text);
    }

    /**
     * No action for the question page on this screen.
     */
    @Override
    public final void openQuestionPage() {
    }

    @Override
    public final void onViewsReady() {
        // The agreement is marked accepted without asking, and the policy section is hidden below.
        AgreementState.getInstance().agreed = true;
        setHeaderTitle(ParamUtils.getTitleText(this, R.string.accountsdk_bbk_account));
        PassportLog.info("Device", "sCountry=" + OverseaChecker.region);
        // Region IN shows +91. Any other region, including an unset one, shows +65, because
        // TextUtils.equals accepts null.
        this.regionPhoneText2.setText(TextUtils.equals(OverseaChecker.region, "IN") ? "+91" : "+65");
        // Keeps the screen out of screenshots.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The policy section is hidden on this screen.
        this.policyLayout.setVisibility(View.GONE);
    }

}
