package viewsupplier;

import android.view.View;

/**
 * Hands back the view of a page.
 */
public interface ViewSupplier {
    View getPageView();
}
