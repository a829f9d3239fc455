package com.evmerel.account.base.passport;

/**
 * Common base type for presenters that are attached to an activity.
 */
public abstract class ActivityPresenterBase extends BasePresenter {
}
