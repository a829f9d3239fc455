/*
 * The Observable counterpart of the Flowable attempt mapper. For each upstream error it increments
 * the policy's shared counter. While the count is at most maxRetries it logs and returns a
 * one-shot timer that triggers a resubscription. Otherwise it returns an Observable that re-emits
 * the error, which ends the retries.
 */
package app.util2;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableTimer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableError;
import io.reactivex.schedulers.Schedulers;

public final class RetryAttemptMapper implements io.reactivex.functions.Function {

  public final RetryNotifierMapper mapper;

  public RetryAttemptMapper(RetryNotifierMapper mapper) {
    this.mapper = mapper;
  }

  @Override
  public final Object apply(Object o) {
    Throwable throwable = (Throwable) o;
    int total = mapper.policy.retryCount.incrementAndGet();
    // With the fixed limit of 3, errors one to three are retried and the fourth is passed on.
    if (total <= mapper.policy.maxRetries) {
      Object[] params =
          { mapper.policy.tag, throwable.getClass().getSimpleName(), mapper.policy.retryCount.get()};
      AppUtils.logDownloader("%s get [%s] error, now retry [%d] times", params);
      TimeUnit unit = TimeUnit.MILLISECONDS;
      Scheduler scheduler = Schedulers.computation();
      ObjectHelper.requireNonNull(unit, "unit is null");
      ObjectHelper.requireNonNull(scheduler, "scheduler is null");
      // A negative delay is clamped to zero before the timer is built.
      return new ObservableTimer(Math.max(mapper.policy.delayMillis, 0L), unit, scheduler);
    } else {
      ObjectHelper.requireNonNull(throwable, "e is null");
      return new ObservableError<>(Functions.justCallable(throwable));
    }
  }
}
