package app.util2;

import w9.m_2;

/**
 * Turns the stream of errors into per-error timers or failures for retryWhen.
 */
public final class RetryNotifierMapper implements z9.h {

  public final RetryPolicy policy;

  public RetryNotifierMapper(RetryPolicy policy) {
    this.policy = policy;
  }

  @Override
  public final Object apply(Object throwableObservable) {
    return ((m_2) throwableObservable).a(new RetryAttemptMapper(this));
  }
}
