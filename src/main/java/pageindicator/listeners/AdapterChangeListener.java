/*
 * Refreshes the page indicator's items whenever the observed ViewPager reports an adapter change.
 * Neither the old nor the new adapter is inspected, and refreshItems is always called with false.
 */
package pageindicator.listeners;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.PageIndicatorView;

public final class AdapterChangeListener implements ViewPager.OnAdapterChangeListener {

    public final PageIndicatorView indicator;

    public AdapterChangeListener(final PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAdapterChanged(final ViewPager viewPager, final PagerAdapter oldAdapter, final PagerAdapter newAdapter) {
        indicator.refreshItems(false);
    }
}
