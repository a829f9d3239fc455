/*
 * Presenter shared by IdentifyVerifyActivity and the verify-code callbacks. It holds the activity
 * until detach and the randomNum from the latest get-code reply.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.mvp.IBaseView;

import com.evmerel.account.base.passport.activity.IdentifyVerifyActivity;

public final class IdentifyVerifyPresenter extends ActivityPresenterBase {
    public IdentifyVerifyActivity activity = null;
    public String randomNum;

    public IdentifyVerifyPresenter(IdentifyVerifyActivity identifyVerifyActivity) {
        this.activity = identifyVerifyActivity;
    }

    @Override
    public final void detachView(IBaseView loginStateCallback) {
        // Nulling activity makes both verify callbacks skip all UI work for replies that arrive
        // later.
        super.detachView(loginStateCallback);
        this.activity = null;
    }
}
