package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.presenter.BasePresenter;

/**
 * Base of the passport presenters that work for one screen.
 */
public abstract class PassportBaseScreen extends BasePresenter {
    public PassportBridge bridge;

    public PassportBaseScreen(PassportBridge bridge) {
        this.bridge = bridge;
    }
}
