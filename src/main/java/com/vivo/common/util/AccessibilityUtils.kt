package com.vivo.common.util

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Accessibility helpers for the talkback readout of custom controls.
 */
object AccessibilityUtils {

    /** Talkback names the view by [widgetType] (for example "switch") instead of its class. */
    fun changeDefaultWidgetType(view: View, widgetType: String) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.roleDescription = widgetType
            }
        })
    }
}
