/*
 * Exposes a floating action button to accessibility services as a standard Button. When the
 * button's z value is non-empty, it becomes the node's content description and the click action
 * follows the enabled state.
 */
package fab.animation;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.torviria.widget.button.fab.VFabButton;

public final class FabAccessibilityDelegate extends View.AccessibilityDelegate {
    public final VFabButton fabButton;

    public FabAccessibilityDelegate(VFabButton vFabButton) {
        super();
        this.fabButton = vFabButton;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        VFabButton fab = this.fabButton;
        // When z is null or empty, the node keeps whatever the default delegate set, with no class
        // name or click action forced.
        if (!TextUtils.isEmpty(fab.z)) {
            info.setContentDescription(fab.z);
            info.setClassName(Button.class.getName());
            if (fab.isEnabled()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        }
    }
}
