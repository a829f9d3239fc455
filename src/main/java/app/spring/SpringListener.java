/*
 * Callback that a ReboundSpring invokes after each integration pass.
 */
package app.spring;

public interface SpringListener {
    void onSpringUpdate(ReboundSpring spring);
}
