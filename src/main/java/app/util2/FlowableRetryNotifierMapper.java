/*
 * Turns the error stream that retryWhen hands over into its retry-signal stream. Each error is
 * mapped through an attempt mapper that reads this mapper's policy.
 */
package app.util2;

public final class FlowableRetryNotifierMapper implements io.reactivex.functions.Function {

  public final FlowableRetryPolicy policy;

  public FlowableRetryNotifierMapper(FlowableRetryPolicy policy) {
    this.policy = policy;
  }

  @Override
  public final Object apply(Object o) {
    io.reactivex.Flowable<Throwable> errors = (io.reactivex.Flowable<Throwable>) o;
    // Passes the default buffer size for both trailing arguments.
    return errors.flatMap(new FlowableRetryAttemptMapper(this), false, io.reactivex.Flowable.bufferSize(), io.reactivex.Flowable.bufferSize());
  }
}
