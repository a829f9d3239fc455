package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.presenter.BasePresenter;

/**
 * Abstract presenter base for the set-password flow; declares nothing itself.
 */
public abstract class SetPwdPresenterBase extends BasePresenter {
}
