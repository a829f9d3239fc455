/*
 * A one-shot layout hook that starts a tab's text color and text size animations with zero
 * duration after the next global layout. It does so only if that tab is still at its recorded
 * index.
 */
package tabs.listeners;

import android.view.ViewTreeObserver;

import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VTabLayout layout;
    public final VTabLayoutInternal.Tab tabItem;
    public final int index;

    public TabGlobalLayoutListener(VTabLayout layout1, VTabLayoutInternal.Tab tabItem1, int index1) {
        layout = layout1;
        tabItem = tabItem1;
        index = index1;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first, so it fires once even if the calls below cause another
        // layout.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The identity check skips tabs that were removed or moved before layout finished.
        if (tabItem == layout.getTabAt(index)) {
            layout.startTextColorAnimation(tabItem.textView, 0L);
            layout.animateTabTextSize(true, tabItem.textView, 0L);
        }
    }
}
