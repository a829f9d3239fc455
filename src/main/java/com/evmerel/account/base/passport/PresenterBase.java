package com.evmerel.account.base.passport;

/**
 * Common base for passport presenters; adds nothing to BasePresenter.
 */
public abstract class PresenterBase extends BasePresenter {

}
