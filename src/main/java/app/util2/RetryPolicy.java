/*
 * Fixed retry settings for Observables: three attempts, one second apart, logged under "Request".
 * retryWhen resets the counter on each emitted item and routes errors to the notifier mapper.
 */
package app.util2;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableRetryWhen;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;

public final class RetryPolicy {

  public final AtomicInteger retryCount;
  /**
   * These values are constants per instance; only the counter comes from the caller.
   */
  public final int maxRetries = 3;
  public final long delayMillis = 1000;
  public final String tag = "Request";

  public RetryPolicy(AtomicInteger retryCount) {
    this.retryCount = retryCount;
  }

  public final ObservableRetryWhen retryWhen(Observable observable) {
    return new ObservableRetryWhen(
            new ObservableDoOnEach(observable, new RetryCountResetter(RetryPolicy.this), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION),
            new RetryNotifierMapper(RetryPolicy.this));
  }
}
