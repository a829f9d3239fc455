package com.evmerel.account.base.common.absinterface;

import android.content.Context;

/**
 * Opens the account security center.
 */
public interface AccountSecurityRouterInterface {
    void jumpToSecurityCenter(Context context);
}
