package com.evmerel.account.base.common.absinterface;

import android.app.Activity;

/**
 * Opens the account deletion screen.
 */
public interface AccountDeleteInterface {
    void deleteAccountForResult(Activity activity, int i);
}
