/*
 * Supplies the overseas server addresses for the base presenter's three account-info URL getters:
 * one for an expired old token, one for a new-token request and one for an old token.
 */
package com.evmerel.account.base.presenteroversea;

import com.evmerel.account.base.presenter.AccountInfoResultPresenter;

/**
 * Asks the overseas account server for the logged-in account's info.
 */
public class OverseaAccountInfoResultPresenter extends AccountInfoResultPresenter {
    @Override
    public String getAccountInfoWithOldTokenExpiresUrl() {
        return "https://account-service.example/auth/user/validateToken";
    }

    @Override
    public String getAccountInfoNewTokenRequestUrl() {
        return "https://account-service.example/login/validateVivoToken";
    }

    @Override
    public String getAccountInfoWithOldTokenUrl() {
        return "https://account-service.example/login/user/validateSDKToken";
    }
}
