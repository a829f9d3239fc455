/*
 * Empty abstract base that places passport presenters under BasePresenter.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.presenter.BasePresenter;

public abstract class AbstractPassportPresenter extends BasePresenter {
}
