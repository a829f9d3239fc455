/*
 * Marker type that lets an adapter or a page item hand its page view to ViewPagerBlurManager.
 */
package viewpager.blur;

import viewsupplier.ViewSupplier;

public interface PageViewProvider extends ViewSupplier {
}
