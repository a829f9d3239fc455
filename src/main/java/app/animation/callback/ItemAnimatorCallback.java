/*
 * Lets callers query readiness and running state, and cancel animations.
 */
package app.animation.callback;

public interface ItemAnimatorCallback {
    boolean isReady();

    boolean isRunning();

    void cancelAnimation();
}
