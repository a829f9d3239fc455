/*
 * Callback for numbered events with an error message, and for delivered items of type T.
 */
package app.http;

public interface Listener<T> {
    void onEvent(final int _eventId, String _errMsg);

    void onItem(final T _item);
}
