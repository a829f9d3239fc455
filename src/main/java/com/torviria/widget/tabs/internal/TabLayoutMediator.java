/*
 * Wires the strip and the pager in attach(), which needs the pager's adapter already set. attach()
 * runs in order: it rebuilds the tabs from the adapter's item count, selects the current page's
 * tab, then hooks up a page callback and a tab listener. The tabs are built once from the count at
 * that moment, and each call to attach() registers a further callback and listener.
 */
package com.torviria.widget.tabs.internal;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps a tab strip in step with a ViewPager2: a tab a page (each set up by the strategy), the
 * page's tab selected as the pager settles, the pager moved to a tapped tab.
 */
public final class TabLayoutMediator {

    /** Sets up the tab of a page (its text, say). */
    public interface TabConfigurationStrategy {
        void onConfigureTab(VTabLayoutInternal.Tab tab, int position);
    }

    private final VTabLayoutInternal tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;

    public TabLayoutMediator(VTabLayoutInternal tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    public void attach() {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        // Clearing first makes the strip match the adapter exactly; since removeAllTabs leaves no
        // selection, addTab below selects the first tab it adds.
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VTabLayoutInternal.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab);
        }
        // getTabAt gives null for a missing tab, such as page 0 of an empty adapter, and then
        // nothing is selected; the listeners are not registered yet, so this selection does not
        // move the pager.
        VTabLayoutInternal.Tab current = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            tabLayout.selectTab(current);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                VTabLayoutInternal.Tab tab = tabLayout.getTabAt(position);
                // Selecting here runs the tab listener below, which asks the pager for the page it
                // is already on; the position check also avoids a reselect event for the tab
                // already shown.
                if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                    tabLayout.selectTab(tab);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new VTabLayoutInternal.TabSelectedListener() {
            @Override
            public void onTabSelected(VTabLayoutInternal.Tab tab) {
                // tab.position equals the page index because attach added the tabs in adapter
                // order; selections made from code reach here too, not only taps.
                viewPager.setCurrentItem(tab.position, true);
            }

            @Override
            public void onTabUnselected(VTabLayoutInternal.Tab tab) {
            }

            @Override
            public void onTabReselected(VTabLayoutInternal.Tab tab) {
            }
        });
    }
}
