/*
 * A deferred task that asks one tab view to take accessibility focus when the task is posted and
 * later run.
 */
package tabs.listeners;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class AccessibilityActionRunnable implements Runnable {

    public final VTabLayoutInternal.TabView tabView;

    public AccessibilityActionRunnable(VTabLayoutInternal.TabView tabView1) {
        tabView = tabView1;
    }

    @Override
    public final void run() {
        final int ACTION_ACCESSIBILITY_FOCUS = 64;
        tabView.performAccessibilityAction(ACTION_ACCESSIBILITY_FOCUS, null);
    }
}
