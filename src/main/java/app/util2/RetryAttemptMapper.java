package app.util2;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableTimer;

import java.util.concurrent.TimeUnit;

import w9.r_2;

/**
 * Decides per error whether to retry after a delay or end with that error.
 */
public final class RetryAttemptMapper implements z9.h {

  public final RetryNotifierMapper mapper;

  public RetryAttemptMapper(RetryNotifierMapper mapper) {
    this.mapper = mapper;
  }

  @Override
  public final Object apply(Object o) {
    Throwable throwable = (Throwable) o;
    // The shared counter is bumped before the check, so with maxRetries 3 the fourth consecutive
    // error is emitted.
    int total = mapper.policy.retryCount.incrementAndGet();
    if (total <= mapper.policy.maxRetries) {
      Object[] params =
          { mapper.policy.tag, throwable.getClass().getSimpleName(), mapper.policy.retryCount.get()};
      AppUtils.logDownloader("%s get [%s] error, now retry [%d] times", params);
      TimeUnit unit = TimeUnit.MILLISECONDS;
      r_2 scheduler = da.a_2.a;
      io.reactivex.internal.functions.a_2.b(unit, "unit is null");
      io.reactivex.internal.functions.a_2.b(scheduler, "scheduler is null");
      // Negative delays are clamped to 0 so the timer fires immediately.
      return new ObservableTimer(Math.max(mapper.policy.delayMillis, 0L), unit, scheduler);
    } else {
      io.reactivex.internal.functions.a_2.b(throwable, "e is null");
      // Past the limit the original throwable is re-emitted, ending the retry chain.
      return new io.reactivex.internal.operators.observable.i_2<>(new Functions.f_2<>(throwable));
    }
  }
}
