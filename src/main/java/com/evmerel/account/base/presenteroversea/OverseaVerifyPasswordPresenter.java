package com.evmerel.account.base.presenteroversea;

import com.evmerel.account.base.presenter.VerifyPasswordPresenter;

/**
 * Checks the account's password with the overseas account server.
 */
public class OverseaVerifyPasswordPresenter extends VerifyPasswordPresenter {
    @Override
    public String getVerifyPwdUrl() {
        return "https://account-service.example/v2/main/verifyPwd";
    }
}
