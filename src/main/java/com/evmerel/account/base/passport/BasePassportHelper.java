/*
 * Abstract screen base that only passes its bridge to the parent constructor.
 */
package com.evmerel.account.base.passport;

public abstract class BasePassportHelper extends PassportBaseScreen {
    public BasePassportHelper(PassportBridge passportBridge) {
        super(passportBridge);
    }
}
