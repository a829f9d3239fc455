package search.content;

/** The search view as its content helpers see it: told when one of their views changes state. */
public interface SearchCallback {
    /** type: 2 a content icon, 3 the clear button; value: whether it is now shown. */
    void dispatchStateChange(int type, Boolean value);
}
