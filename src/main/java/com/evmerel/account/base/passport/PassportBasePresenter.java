/*
 * Empty abstract base that passport presenters such as AccountDeleteBase extend to reach
 * PresenterBase.
 */
package com.evmerel.account.base.passport;

public abstract class PassportBasePresenter extends PresenterBase {
}
