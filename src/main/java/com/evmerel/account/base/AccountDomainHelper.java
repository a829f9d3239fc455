/*
 * Holds one context derived from the application context and switched to device-protected storage.
 */
package com.evmerel.account.base;

import android.content.Context;

import vivo.util.VLog;

public final class AccountDomainHelper {
    public static AccountDomainHelper instance;
    public Context context;

    public final void init(Context context2) {
        if (context2 == null) {
            VLog.e("AccountDomainHelper", "ctx is null when init");
        } else if (this.context == null) {
            this.context = context2.getApplicationContext().createDeviceProtectedStorageContext();
        }
    }
}
