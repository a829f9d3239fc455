/*
 * Works with IconTabAccessibilityDelegate through tabLayoutWithIcon.timestamp. When a child asks
 * to send event type 32768, the gap since the stamped time is measured and the stamp is cleared. A
 * gap under 20 ms scrolls the tab layout to its last tab and requests accessibility focus on that
 * tab's view. Whether the event is delivered rests only on the superclass result.
 */
package tabs.listeners;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabAccessibilityDelegate extends View.AccessibilityDelegate {

    public final VTabLayoutWithIcon tabLayoutWithIcon;
    public final VTabLayout tabLayout;

    public TabAccessibilityDelegate(VTabLayoutWithIcon tabLayoutWithIcon1, VTabLayout tabLayout1) {
        tabLayoutWithIcon = tabLayoutWithIcon1;
        tabLayout = tabLayout1;
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent event) {
        boolean result = super.onRequestSendAccessibilityEvent(viewGroup, view, event);

        if (32768 == event.getEventType()) {
            final long now = SystemClock.elapsedRealtime();
            final long timestamp = now - tabLayoutWithIcon.timestamp;
            // Clearing the stamp at once lets one stamp serve a single event. A zero stamp makes
            // the gap equal to the whole elapsedRealtime value.
            tabLayoutWithIcon.timestamp = 0L;
            // Focus arrived right after leaving the view: move accessibility focus to the last tab
            if (timestamp < 20L) {
                int position = tabLayout.getTabCount() - 1;
                // Skips an empty tab layout, where position would be -1.
                if (position >= 0) {
                    VTabLayoutInternal.TabView tabView;
                    VTabLayoutInternal.Tab tabAt = tabLayout.getTabAt(position);
                    if (tabAt != null) {
                        tabView = tabAt.tabView;
                    } else {
                        tabView = null;
                    }

                    if (tabView != null) {
                        final int scrollX = tabLayout.calculateScrollX(position, 0.0f);
                        // calculateScrollX with offset 0 gives the scroll position for the last
                        // tab, so its view is brought on screen before focus is requested.
                        tabLayout.scrollTo(scrollX, 0);

                        // The focus request is posted 10 ms later instead of being run now, which
                        // leaves it after the scroll that was just issued.
                        tabView.postDelayed(new AccessibilityActionRunnable(tabView), 10L);
                        VLogUtils.d("vtablayout_6.1.0.1", "requestEndFocus()");
                    }
                }
            }
            // The time gap is logged only when debug logging is on.
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("VTabLayoutWithIcon", "onRequestSendAccessibilityEvent(), time gap:" + timestamp);
            }
        }

        return result;
    }
}
