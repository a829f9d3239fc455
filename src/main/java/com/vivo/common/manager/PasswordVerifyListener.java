/*
 * Hands each password verification result string unchanged to AccountManager's dispatcher; no
 * checking or state lives here.
 */
package com.vivo.common.manager;

import com.evmerel.account.base.OnPasswordInfoVerifyListener;

public final class PasswordVerifyListener implements OnPasswordInfoVerifyListener {
    @Override
    public final void onPasswordInfoVerifyResult(String s) {
        AccountManager.dispatchPasswordInfoVerifyResult(s);
    }
}
