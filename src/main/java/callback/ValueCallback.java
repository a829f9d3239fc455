package callback;

/** Marker type of the tips SDK's value callbacks. */
public interface ValueCallback {
}
