package callbacks;

/**
 * The callback a tab layout hands its start-over tab items for their light effect. The items
 * take it and call nothing on it, so it has no members here.
 */
public interface StartOverEffectCallback {
}
