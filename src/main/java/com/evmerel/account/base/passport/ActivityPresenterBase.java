/*
 * Empty abstract base that gives activity presenters a common BasePresenter parent.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.presenter.BasePresenter;

public abstract class ActivityPresenterBase extends BasePresenter {
}
