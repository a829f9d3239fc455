/*
 * No-op SpringListener implementation that subclasses can extend and override.
 */
package app.spring;

public class SpringListenerAdapter implements SpringListener {
    @Override
    public void onSpringUpdate(ReboundSpring spring) {
    }
}
