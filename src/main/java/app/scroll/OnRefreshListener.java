package app.scroll;

/**
 * Listener of a refresh layout's refresh: told when a pull starts refreshing.
 */
public interface OnRefreshListener {
    void onRefresh();
}
