/*
 * Resets the shared retry counter on every item the wrapped Observable emits, so only consecutive
 * failures count toward the limit.
 */
package app.util2;

public final class RetryCountResetter implements io.reactivex.functions.Consumer<Object> {

  public final RetryPolicy policy;

  public RetryCountResetter(RetryPolicy policy) {
    this.policy = policy;
  }

  @Override
  public final void accept(Object o) {
    if (policy.retryCount.get() > 0) {
      policy.retryCount.lazySet(0);
      AppUtils.logDownloader("Reset retryCount to [%d]", policy.retryCount.get());
    }
  }
}
