package app.lifecycle;

/**
 * Source of a request's lifecycle: callbacks subscribe to it, and a started request tells them.
 */
public interface LifecycleSource {

    void onSubscribe(LifecycleCallback callback);

    void onStartRequest(LifecycleCallback callback);
}
