package com.evmerel.account.base.passport.activity;

/**
 * Holds a reference to the activity and has no behaviour of its own.
 */
public final class ChangePwdHolder {
    public final ChangePassWordActivity activity;

    public ChangePwdHolder(ChangePassWordActivity activity) {
        this.activity = activity;
    }
}
