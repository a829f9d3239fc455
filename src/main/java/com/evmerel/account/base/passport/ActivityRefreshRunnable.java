/*
 * Runnable wrapping an OauthLoginStateCallback; each run reads the holder's callback field when it
 * runs, not when the Runnable was built.
 */
package com.evmerel.account.base.passport;

public final class ActivityRefreshRunnable implements Runnable {
    public final OauthLoginStateCallback holder;

    public ActivityRefreshRunnable(OauthLoginStateCallback oauthLoginStateCallback) {
        holder = oauthLoginStateCallback;
    }

    @Override
    public final void run() {
        Object callback = holder.callback;
        if (callback != null) {
        }
    }
}
