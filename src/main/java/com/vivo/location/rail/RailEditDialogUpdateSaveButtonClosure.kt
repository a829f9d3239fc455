/*
 * Accessibility delegate for the save button. When unavailable is true, the node is announced as
 * not clickable, with no click action and with the out of service hint. Otherwise it is clickable,
 * has a click action and gets an empty hint.
 */
package com.vivo.location.rail

import android.view.View

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.vivo.location.R

class RailEditDialogUpdateSaveButtonClosure(
    private val unavailable: Boolean,
    private val railEditDialog: RailEditDialog
) :
    AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        var hintText = ""
        if (unavailable) {
            info.isClickable = false
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            hintText =
                railEditDialog.context.resources.getString(R.string.out_of_service)
        } else {
            info.isClickable = true
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        }
        // The hint is set in both branches, so any earlier hint is replaced.
        info.hintText = hintText
    }
}
