package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.bean.AccountInfo;

/**
 * What a login helper tells its screen about sign-in.
 */
public interface LoginListener extends PassportBridge {
    void onLoginStateChanged(int loginState);

    void onResult(int resultCode, AccountInfo result);

    void retryLogin();

    void openQuestionPage();

    void onAccountLoaded(boolean success, AccountInfo accountInfo);
}
