/*
 * Abstract presenter base that passes a LoginView to BasePassportHelper.
 */
package com.evmerel.account.base.passport;

public abstract class LoginPresenterBase extends BasePassportHelper {

    public LoginPresenterBase(LoginView loginView) {
        super(loginView);
    }
}
