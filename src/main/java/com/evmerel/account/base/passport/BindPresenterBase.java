package com.evmerel.account.base.passport;

/**
 * Common base type for presenters used by bind screens.
 */
public abstract class BindPresenterBase extends BasePresenter {
}
