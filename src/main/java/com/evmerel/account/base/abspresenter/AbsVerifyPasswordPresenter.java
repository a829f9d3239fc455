/*
 * Abstract presenter that checks an openid's password, with an isRemoveAccount flag, and reports
 * through OnPasswordInfoVerifyListener; the listener can be dropped while pending.
 */
package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Checks the account's password (domestic and overseas variants).
 */
public abstract class AbsVerifyPasswordPresenter implements UnRegisterble {
    public abstract void verifyPassword(String openid, String password, boolean isRemoveAccount,
            OnPasswordInfoVerifyListener listener);
}
