package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.bean.AccountInfo;

/**
 * The password sign-in screen, as its presenter and dialogs see it.
 */
public interface PasswordLoginView {
    /** The server let the simple password pass this time; needBind asks for phone or email. */
    void onSimplePwdNextTimeLoginSuccess(boolean needBind, AccountInfo accountInfo);

    /** Switches between phone-number and account sign-in. */
    void switchLoginType();
}
