package app.scroll;

/**
 * The footer of a refresh and load-more layout; it is told when loading more starts.
 */
public interface LoadMoreFooter {

    public abstract void onLoadingMore();
}
