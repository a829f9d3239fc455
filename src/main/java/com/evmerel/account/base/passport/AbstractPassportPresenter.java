package com.evmerel.account.base.passport;

/**
 * Adds no members. It groups the passport presenters under one type.
 */
public abstract class AbstractPassportPresenter extends BasePresenter {
}
