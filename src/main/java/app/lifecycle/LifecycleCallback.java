package app.lifecycle;

/**
 * Told when the request that a LifecycleSource runs starts.
 */
public interface LifecycleCallback {

    void onStart();
}
