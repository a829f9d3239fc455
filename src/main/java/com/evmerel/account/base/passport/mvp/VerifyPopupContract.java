/*
 * Callback contract reporting SDK load success or failure, and a verify outcome carrying a token
 * and extra info.
 */
package com.evmerel.account.base.passport.mvp;

public interface VerifyPopupContract {

    interface VerifyListener {
        void loadSdkSuccess();

        void loadSdkFail(String code);

        void loadSdkFailTipOnShow(String page);

        void verifySuccess(String token, String extInfo);

        void verifyFail(String error);
    }
}
