package badge;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import accessibility.NodeInfoHelper;

/**
 * Rewrites the host's content description to reflect whether the badge currently has text; it is
 * installed on the anchor view when the badge's updatesAccessibility flag is set.
 */
public final class BadgeAccessibilityDelegate extends View.AccessibilityDelegate {

    public final VBadgeDrawable badge;

    public BadgeAccessibilityDelegate(VBadgeDrawable badge) {
        this.badge = badge;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // A delegate built with a null badge leaves the node exactly as the superclass initialized
        // it.
        if (badge == null) {
            return;
        }
        boolean empty = TextUtils.isEmpty(null);
        if (!empty) {
            throw new NullPointerException();
        }
        String description = "";

        // A null or empty description stays "", so the replace below never sees a null string.
        if (!TextUtils.isEmpty(info.getContentDescription())) {
            description = info.getContentDescription().toString();
        }
        CharSequence newDescription;
        // With the badge not attached to an anchor, every comma is stripped from the existing
        // description.
        if (badge.getAnchorView() == null) {
            newDescription = description.replace(",", "");
        } else {
            if (!TextUtils.isEmpty(null)) {
                NodeInfoHelper.applyContentDescription(info);
                newDescription = info.getContentDescription();
            } else {
                // The trailing part is always "" because the checked string is empty, so the
                // description passes through unchanged.
                newDescription = description + (VStringUtils.isEmpty("") ? "" : ",");
            }
        }
        info.setContentDescription(newDescription);
    }
}
