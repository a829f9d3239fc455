package app.scroll;

/**
 * Listener of a refresh layout's load-more (the layout hands none out yet).
 */
public interface OnLoadMoreListener {
}
