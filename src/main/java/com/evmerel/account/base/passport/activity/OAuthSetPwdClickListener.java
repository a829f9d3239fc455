/*
 * Submit handler for setting a password after OAuth. It hides the keyboard and stores the typed
 * password in the activity's fromType field. When the password is valid and the activity allows
 * proceeding, it requests the age-confirmation info for the current region, and
 * RequestAgeLimitCallback handles the reply. OAuthSetPwdConfirmListener later reads fromType to
 * register with that password.
 */
package com.evmerel.account.base.passport.activity;

import android.view.View;

import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.InputValidator;
import com.evmerel.account.base.passport.RegisterSetPresenter;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.RequestAgeLimitCallback;
import com.evmerel.account.base.passport.RequestManager;

import java.util.HashMap;

public final class OAuthSetPwdClickListener implements View.OnClickListener {
    public final OAuthSetPwdActivity activity;

    public OAuthSetPwdClickListener(OAuthSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        // fromType is the field that OAuthSetPwdConfirmListener passes to setPwdAndRegister, so it
        // must hold the password.
        activity.fromType = activity.pwdInput.getText().toString();
        // Because && short-circuits, an invalid password skips checkCanProceed entirely.
        if (InputValidator.validatePassword(activity, activity.fromType)
                && this.activity.checkCanProceed()) {
            if (null != activity.pwdInput.getText()) {
                this.activity.showLoadingDialog(null, true);
                RegisterSetPresenter presenter = activity.presenter;
                // Unlike the other request handlers here, this map carries only regionCode and is
                // not passed through addCommonParams.
                HashMap<String, String> params = new HashMap<>();
                PassportLog.info("Device", "sCountry=" + OverseaChecker.region);
                // The region comes from OverseaChecker.region, which is logged just above.
                params.put("regionCode", OverseaChecker.region);
                RequestManager.sendRequest(PassportUrls.ageConfirmInfoUrl, params,
                        new RequestAgeLimitCallback(presenter));
            }
        }
    }
}
