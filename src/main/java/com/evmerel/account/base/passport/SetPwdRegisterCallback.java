package com.evmerel.account.base.passport;

/**
 * The reply to registering a number that was bound to another account (regUnbind); handled as a
 * plain registration.
 */
public final class SetPwdRegisterCallback extends SetPwdCallback {
    public SetPwdRegisterCallback(PasswordHelper helper) {
        super(helper);
    }
}
