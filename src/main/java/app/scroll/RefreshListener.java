/*
 * Five callbacks reporting load start and finish, refresh start, release, and state changes with
 * three accompanying flags.
 */
package app.scroll;

public interface RefreshListener
{

    public abstract void onLoadFinished();

    public abstract void onLoadStarted();

    public abstract void onRefreshStarted();

    public abstract void onRelease();

    public abstract void onStateChanged(int state, boolean hasVisibleItem, boolean waitForScrollingEnd, boolean isTouched);
}
