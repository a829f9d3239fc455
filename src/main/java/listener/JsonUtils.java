package listener;

/**
 * The listener a search view's screen is handed (VSearchView.setVSearchViewScreenListener). The
 * search view only keeps it; nothing in the app calls into it.
 */
public interface JsonUtils {
}
