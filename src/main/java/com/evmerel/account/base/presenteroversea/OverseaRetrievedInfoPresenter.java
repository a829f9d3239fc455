package com.evmerel.account.base.presenteroversea;

import com.evmerel.account.base.presenter.RetrievedInfoPresenter;

/**
 * Fetches whether the account has a bound email from the overseas account server.
 */
public class OverseaRetrievedInfoPresenter extends RetrievedInfoPresenter {
    @Override
    public String getRetrievedInfoUrl() {
        return "https://account-service.example/v2/main/user/show";
    }
}
