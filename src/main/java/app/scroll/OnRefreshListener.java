package app.scroll;

/**
 * Listener of a refresh layout's refresh (the layout hands none out yet).
 */
public interface OnRefreshListener {
}
