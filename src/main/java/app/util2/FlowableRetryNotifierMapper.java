package app.util2;

/**
 * Maps the Flowable of errors through the attempt mapper for retryWhen.
 */
public final class FlowableRetryNotifierMapper implements z9.h {

  public final FlowableRetryPolicy policy;

  public FlowableRetryNotifierMapper(FlowableRetryPolicy policy) {
    this.policy = policy;
  }

  @Override
  public final Object apply(Object o) {
    w9.e errors = (w9.e) o;
    // Passes w9.e.a_5 for both trailing arguments.
    return errors.a(new FlowableRetryAttemptMapper(this), false, w9.e.a_5, w9.e.a_5);
  }
}
