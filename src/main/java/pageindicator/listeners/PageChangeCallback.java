/*
 * Forwards ViewPager2 page events to the indicator's scrollHandler and its owner. Scroll state
 * sets the owner's scrolling flag, scroll progress goes to onScrolled, and a selected page becomes
 * the current page.
 */
package pageindicator.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.pageindicator.PageIndicatorView;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final PageIndicatorView indicator;

    public PageChangeCallback(final PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        PageIndicatorView owner = indicator.scrollHandler.owner;
        // Dragging and settling both count as scrolling, and only the idle state clears the flag.
        owner.scrolling = state != ViewPager2.SCROLL_STATE_IDLE;
        owner.invalidate();
    }

    @Override
    public final void onPageScrolled(final int myPosition, final float positionOffset, final int positionOffsetPixels) {
        indicator.scrollHandler.onScrolled(positionOffset, myPosition);
    }

    @Override
    public final void onPageSelected(final int position) {
        PageIndicatorView.setCurrentPage(indicator.scrollHandler.owner, position);
    }
}
