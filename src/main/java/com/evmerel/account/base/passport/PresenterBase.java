/*
 * Abstract subclass of BasePresenter that adds nothing; OauthManagerPresenter builds on it.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.presenter.BasePresenter;

public abstract class PresenterBase extends BasePresenter {

}
