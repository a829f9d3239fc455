/*
 * Decides, for each error a retried Flowable emits, whether to resubscribe after a pause or give
 * up. It increments the attempt counter of the policy reached through the notifier mapper. While
 * that count stays within maxRetries it returns a one-shot timer, whose tick makes retryWhen
 * resubscribe. Otherwise it returns a Flowable that re-emits the error and ends the sequence.
 */
package app.util2;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableTimer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableError;
import io.reactivex.schedulers.Schedulers;

public final class FlowableRetryAttemptMapper implements io.reactivex.functions.Function {

  public final FlowableRetryNotifierMapper policy;

  public FlowableRetryAttemptMapper(FlowableRetryNotifierMapper policy) {
    this.policy = policy;
  }

  @Override
  public final Object apply(Object o) {
    Throwable throwable = (Throwable) o;
    int total = policy.policy.retryCount.incrementAndGet();
    // With maxRetries 3, the fourth error in a row gives total 4 and ends retrying.
    if (total <= policy.policy.maxRetries) {
      Object[] params =
          { policy.policy.tag, throwable.getClass().getSimpleName(), policy.policy.retryCount.get()};
      AppUtils.logDownloader("%s get [%s] error, now retry [%d] times", params);
      TimeUnit unit = TimeUnit.MILLISECONDS;
      Scheduler scheduler = Schedulers.computation();
      ObjectHelper.requireNonNull(unit, "unit is null");
      ObjectHelper.requireNonNull(scheduler, "scheduler is null");
      // Math.max turns a negative delay into zero.
      return new FlowableTimer(Math.max(0L, policy.policy.delayMillis), unit, scheduler);
    } else {
      ObjectHelper.requireNonNull(throwable, "throwable is null");
      return new FlowableError<>(Functions.justCallable(throwable));
    }
  }
}
