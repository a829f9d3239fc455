/*
 * Holds the retry settings for a Flowable and wraps a source in retryWhen. Items passing through
 * the source reset the shared counter. Errors go to the notifier mapper, which either waits and
 * resubscribes or fails.
 */
package app.util2;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableRetryWhen;

import java.util.concurrent.atomic.AtomicInteger;

public final class FlowableRetryPolicy {

  public final AtomicInteger retryCount;
  public final int maxRetries;
  public final String tag;
  public final long delayMillis;

  public FlowableRetryPolicy(AtomicInteger retryCount, int maxRetries, String tag) {
    this.retryCount = retryCount;
    this.maxRetries = maxRetries;
    this.tag = tag;
    // The delay is fixed at one second whatever the caller passes.
    this.delayMillis = 1000L;
  }

  public final FlowableRetryWhen retryWhen(io.reactivex.Flowable observable) {
    return new FlowableRetryWhen(
        new io.reactivex.internal.operators.flowable.FlowableDoOnEach(observable, new FlowableRetryCountResetter(this), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION),
        new FlowableRetryNotifierMapper(this)
    );
  }
}
