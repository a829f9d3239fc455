/*
 * Clears the shared retry counter each time the source emits an item, so a later failure starts
 * with the full retry budget again.
 */
package app.util2;

public final class FlowableRetryCountResetter implements io.reactivex.functions.Consumer<Object> {

  public final FlowableRetryPolicy policy;

  public FlowableRetryCountResetter(FlowableRetryPolicy policy) {
    this.policy = policy;
  }

  @Override
  public final void accept(Object o) {
    // Skips the write and the log when the counter is already zero.
    if (policy.retryCount.get() > 0) {
      policy.retryCount.lazySet(0);
      AppUtils.logDownloader("Reset retryCount to [%d]", policy.retryCount.get());
    }
  }
}
