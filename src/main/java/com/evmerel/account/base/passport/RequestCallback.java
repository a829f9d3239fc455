package com.evmerel.account.base.passport;

/**
 * Callback for a request; either onError or onResult receives the outcome.
 */
public abstract class RequestCallback<T> {
    public abstract void onError(UnsupportedOperationException unsupportedOperationException);

    public abstract void onResult(String str, T t);
}
