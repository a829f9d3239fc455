/*
 * Maps retryWhen's error stream to retry signals by flat-mapping each error through an attempt
 * mapper.
 */
package app.util2;

import io.reactivex.Observable;

public final class RetryNotifierMapper implements io.reactivex.functions.Function {

  public final RetryPolicy policy;

  public RetryNotifierMapper(RetryPolicy policy) {
    this.policy = policy;
  }

  @Override
  public final Object apply(Object throwableObservable) {
    return ((Observable<Throwable>) throwableObservable).flatMap(new RetryAttemptMapper(this));
  }
}
