/*
 * Runnable that copies the openid from a result bundle into the shared AccountInfoCache.
 * AccountInfoInitTask posts it to the main thread with the bundle from the recovery presenter.
 */
package com.evmerel.account.base;
import logging.AccountLog;

import android.os.Bundle;

public final class AccountInfoInitCallback implements Runnable {
    public final Bundle bundle;

    public AccountInfoInitCallback(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        Bundle bundle = this.bundle;
        // A null bundle, or one without the openid key, leaves the cache untouched.
        if (bundle != null && bundle.containsKey("openid")) {
            AccountLog.d("FBEAccountInfoPresenter", "getAccountInfoByProviderForInit success");
            AccountInfoCache.getInstance().put("openid", this.bundle.getString("openid"));
        }
    }
}
