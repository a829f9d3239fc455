package com.evmerel.account.base.passport;

/**
 * Abstract presenter base for the set-password flow; declares nothing itself.
 */
public abstract class SetPwdPresenterBase extends BasePresenter {
}
