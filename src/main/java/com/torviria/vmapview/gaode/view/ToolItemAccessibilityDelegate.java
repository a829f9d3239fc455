package com.torviria.vmapview.gaode.view;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VStringUtils;
import com.torviria.vmapview.gaode.tools.VMapToolItem;

/**
 * Makes a tool item announce as a button, preferring its subtitle over its title.
 */
public final class ToolItemAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final VMapToolItem item;

    public ToolItemAccessibilityDelegate(VMapToolItem vMapToolItem) {
        this.item = vMapToolItem;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setClassName(Button.class.getName());
        // Concatenating with "" turns a null subtitle into the string "null", which isNotEmpty
        // counts as empty, so a null subtitle falls back to the title.
        accessibilityNodeInfoCompat.setContentDescription(VStringUtils.isNotEmpty("" + this.item.subtitle) ? this.item.subtitle : this.item.title);
    }
}
