/*
 * Stamps accessibility event timing onto the icon tab layout for TabAccessibilityDelegate to read.
 * Event type 65536 stores the current elapsed time, event type 32768 resets the stamp to zero, and
 * every other type leaves it unchanged.
 */
package tabs.listeners;

import android.os.SystemClock;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.torviria.widget.tabs.VTabLayoutWithIcon;

public final class IconTabAccessibilityDelegate extends View.AccessibilityDelegate {

    public final VTabLayoutWithIcon tabLayoutWithIcon;

    public IconTabAccessibilityDelegate(VTabLayoutWithIcon tabLayoutWithIcon1) {
        tabLayoutWithIcon = tabLayoutWithIcon1;
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, final AccessibilityEvent event) {
        super.sendAccessibilityEventUnchecked(view, event);
        final long now;
        if (event.getEventType() == 65536) {
            // elapsedRealtime is monotonic, so later differences against this stamp are not
            // disturbed by wall-clock changes.
            now = SystemClock.elapsedRealtime();
        } else {
            if (event.getEventType() != 32768) {
                return;
            }
            now = 0L;
        }
        tabLayoutWithIcon.timestamp = now;
    }
}
