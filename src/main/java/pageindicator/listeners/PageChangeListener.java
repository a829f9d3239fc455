/*
 * Does for the older ViewPager what PageChangeCallback does for ViewPager2. Scroll state toggles
 * the handler owner's scrolling flag and redraws it, offsets reach scrollHandler.onScrolled, and
 * selection updates the current page.
 */
package pageindicator.listeners;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.PageIndicatorView;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final PageIndicatorView indicator;

    public PageChangeListener(final PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        PageIndicatorView owner = indicator.scrollHandler.owner;
        owner.scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        owner.invalidate();
    }

    @Override
    public final void onPageScrolled(final int myPosition, final float positionOffset, final int positionOffsetPixels) {
        // The offset is passed before the position, and the pixel offset is not used.
        indicator.scrollHandler.onScrolled(positionOffset, myPosition);
    }

    @Override
    public final void onPageSelected(final int position) {
        PageIndicatorView.setCurrentPage(indicator.scrollHandler.owner, position);
    }
}
