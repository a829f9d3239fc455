package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.mvp.IBaseView;

import android.app.NotificationManager;

import com.evmerel.account.base.utils.AccountBaseLib;

/**
 * Presenter for the password login screen. view is cleared on detach, and callbacks check it
 * before use.
 */
public final class LoginPresenter extends ActivityPresenterBase {

    public LoginActivity2 view;

    public LoginPresenter(LoginActivity2 loginActivity2) {
        super();
        this.view = loginActivity2;
        NotificationManager notificationManager = (NotificationManager) AccountBaseLib.getContext().getApplicationContext().getSystemService("notification");
    }

    @Override
    public final void detachView(IBaseView loginStateCallback) {
        super.detachView(loginStateCallback);
        this.view = null;
    }

}
