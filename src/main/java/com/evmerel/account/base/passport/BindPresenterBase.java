/*
 * Empty abstract base that gives bind presenters a common BasePresenter parent.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.presenter.BasePresenter;

public abstract class BindPresenterBase extends BasePresenter {
}
