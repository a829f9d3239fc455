package com.evmerel.account.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that last started an account flow (login, pop-up login, account page),
 * without keeping it alive.
 */
public final class AccountActivityHelper {
    static WeakReference<Context> caller = new WeakReference<>(null);
    private final Context context;

    private AccountActivityHelper(Context context) {
        this.context = context;
    }

    public static AccountActivityHelper with(Context context) {
        return new AccountActivityHelper(context);
    }

    public void prepare() {
        caller = new WeakReference<>(context);
    }
}
