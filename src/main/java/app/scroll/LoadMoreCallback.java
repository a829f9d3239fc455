/*
 * Single-method callback interface; implementers put their load-more handling in onLoadMore.
 */
package app.scroll;

public interface LoadMoreCallback {

    public abstract void onLoadMore();
}
