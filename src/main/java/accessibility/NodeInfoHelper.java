package accessibility;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Fills a node's content description for screen readers.
 */
public final class NodeInfoHelper {

    private NodeInfoHelper() {
    }

    /** A node with no content description takes its text as the description. */
    public static void applyContentDescription(AccessibilityNodeInfo info) {
        if (TextUtils.isEmpty(info.getContentDescription())) {
            info.setContentDescription(info.getText());
        }
    }
}
