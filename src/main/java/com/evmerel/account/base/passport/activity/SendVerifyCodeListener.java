/*
 * Send-code button handler on the identity-verification screen. It starts the countdown on the
 * timer view, disables that view, and sends randomNum and codeType to PassportUrls.sendCodeUrl.
 * The reply is handled by a GetVerifyCodeCallback bound to the presenter.
 */
package com.evmerel.account.base.passport.activity;

import android.view.View;

import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.GetVerifyCodeCallback;
import com.evmerel.account.base.passport.IdentifyVerifyPresenter;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportActivity;
import com.evmerel.account.base.passport.RequestManager;
import com.evmerel.account.base.passport.widget.VerifyCodeTimerTextView;

import java.util.HashMap;

public final class SendVerifyCodeListener implements View.OnClickListener {
    public final IdentifyVerifyActivity activity;

    public SendVerifyCodeListener(IdentifyVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.checkCanProceed()) {
            return;
        }
        VerifyCodeTimerTextView timerView = activity.verifyCodeTimer;
        // The countdown starts and the view is disabled before the request goes out, and a
        // disabled view gets no further clicks.
        timerView.timer.start();
        timerView.setEnabled(false);
        IdentifyVerifyPresenter presenter = activity.presenter;
        String randomNum = activity.randomNum;
        String codeType = activity.codeType;
        // If the presenter has no activity, no loading dialog is shown and the common params are
        // skipped, but the request is still sent.
        if (presenter.activity != null) {
            presenter.activity.showLoadingDialog("", true);
        }
        HashMap<String, String> params = new HashMap<>();
        ParamUtils.putParam(params, "randomNum", randomNum);
        ParamUtils.putParam(params, "codeType", codeType);
        PassportActivity view = presenter.activity;
        HashMap<String, String> requestParams = view != null
                ? (HashMap<String, String>) view.addCommonParams(params) : params;
        RequestManager.sendRequest(PassportUrls.sendCodeUrl, requestParams,
                new GetVerifyCodeCallback(presenter));
    }
}
