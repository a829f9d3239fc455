package accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility checks shared by the list heading and the search box.
 */
public final class AccessibilityHelper {
    private static final AccessibilityHelper INSTANCE = new AccessibilityHelper();

    public static AccessibilityHelper getInstance() {
        return INSTANCE;
    }

    /** TalkBack is taken to be on when accessibility and touch exploration are both enabled. */
    public boolean isTalkBackOpen(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /** Drops the hint from a node (API 26 and up), so a screen reader reads only the typed text. */
    public static void clearHintText(AccessibilityNodeInfo info) {
        info.setHintText(null);
    }
}
