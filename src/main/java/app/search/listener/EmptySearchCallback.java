package app.search.listener;

import com.torviria.widget.search.SearchViewApi;

/**
 * Implements SearchViewApi with no members, for use where a callback is required but nothing should happen.
 */
public final class EmptySearchCallback implements SearchViewApi {}
