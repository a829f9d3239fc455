/*
 * Implements SearchViewApi2 without overriding anything, so every call uses the interface's
 * default behaviour.
 */
package app.search.listener;

import com.torviria.widget.search.SearchViewApi2;

public final class NoOpSearchListener implements SearchViewApi2 {
}
