/*
 * Google login button handler. Once the activity allows proceeding, it shows a loading dialog and
 * starts the OAuth flow through OAuthManager.doOAuth. The value that call returns is stored in the
 * presenter's errorCallback field.
 */
package com.evmerel.account.base.passport.activity;

import android.view.View;

import com.evmerel.account.base.passport.GoogleOauthPresenter;
import com.evmerel.account.base.passport.OAuthManager;
import com.evmerel.account.base.passport.PassportActivity;

public final class GoogleLoginClickListener implements View.OnClickListener {
    public final GoogleOauthLoginActivity activity;

    public GoogleLoginClickListener(GoogleOauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkCanProceed()) {
            GoogleOauthPresenter presenter = activity.presenter;
            PassportActivity view = presenter.activity;
            // If no activity is attached to the presenter, the OAuth flow starts without a loading
            // dialog. This handler passes false as the second argument, unlike the request
            // handlers here, which pass true.
            if (view != null) {
                view.showLoadingDialog("", false);
            }
            presenter.errorCallback = OAuthManager.doOAuth(activity);
        }
    }
}
