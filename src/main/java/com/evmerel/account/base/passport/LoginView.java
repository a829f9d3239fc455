package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.bean.AccountInfo;

/**
 * The SMS-code sign-in screen, a PassportBridge, as its presenter and callbacks see it.
 */
public interface LoginView extends PassportBridge {
    void onLoginSuccess(boolean isLegal, AccountInfo accountInfo);

    /** Leaves the device's setup wizard flow when the screen was opened from it. */
    void checkSetupWizard();

    /** The verification code input changed (eventType tells how). */
    void onCodeChanged(int eventType);
}
