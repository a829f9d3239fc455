package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.listener.IsSupportThirdPartyLoginListener;

/**
 * Where the third-party login switch query reports: its owner gets the switches.
 */
public final class OauthManagerCallback {
    public final IsSupportThirdPartyLoginListener owner;

    public OauthManagerCallback(IsSupportThirdPartyLoginListener owner) {
        this.owner = owner;
    }
}
