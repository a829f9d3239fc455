/*
 * Exposes a map layer entry to accessibility services as a checkable button. Its checked state and
 * spoken description come from the VMapLayerItem.
 */
package com.torviria.vmapview.gaode.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.torviria.vmapview.gaode.tools.VMapLayerItem;

public final class ItemAccessibilityDelegate extends View.AccessibilityDelegate {

    public final VMapLayerItem item;

    public ItemAccessibilityDelegate(VMapLayerItem item) {
        this.item = item;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // A checked layer loses its select and click actions and is reported as not clickable, so
        // only unchecked layers offer activation.
        if (item.isChecked) {
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            info.setClickable(false);
        }
        info.setCheckable(true);
        info.setChecked(item.isChecked);
        info.setClassName(Button.class.getName());
        info.setContentDescription(item.contentDes);
    }
}
