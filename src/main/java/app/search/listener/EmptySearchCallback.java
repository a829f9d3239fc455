package app.search.listener;

import com.torviria.widget.search.a_2;

/**
 * Implements a_2 with no members, for use where a callback is required but nothing should happen.
 */
public final class EmptySearchCallback implements a_2 {}
