package scroll;

/**
 * A nested-scroll container of the app's own that reports its scrolling to the blur by itself.
 */
public interface CustomNestScroll {
    /** The blur targets changed: the container binds its scroll reports afresh. */
    void updateBlurListener();
}
