/*
 * Runnable holding a ThirdPartyStateCallback; that callback posts it to the main-thread Handler
 * when the server answers with code 20002.
 */
package com.evmerel.account.base.passport;

public final class ThirdPartyStateRetry implements Runnable {
    public final ThirdPartyStateCallback callback;

    public ThirdPartyStateRetry(ThirdPartyStateCallback thirdPartyStateCallback) {
        this.callback = thirdPartyStateCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ThirdPartyStateQuery query = this.callback.query;
    }
}
