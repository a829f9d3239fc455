package appbar;

/**
 * Moves an app bar with the content below it: the content's offset, in px, as it is pulled past
 * its top.
 */
public interface AppBarOffsetListener {
    void onContentOffset(int offset);
}
