/*
 * Abstract base that passes its LoginListener straight to BasePassportHelper's constructor.
 */
package com.evmerel.account.base.passport;

public abstract class LoginHelperBase extends BasePassportHelper {
    public LoginHelperBase(LoginListener loginListener) {
        super(loginListener);
    }
}
