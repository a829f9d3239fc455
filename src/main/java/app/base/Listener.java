package app.base;

/** What the app's callbacks are: a marker that Callbacks and its Callback extend. */
public interface Listener {
}
