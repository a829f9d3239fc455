/*
 * Makes a radius row read by accessibility services as a radio button. Its spoken text joins three
 * parts with commas: the checked or unchecked string, then the radius text, then the custom value
 * text. A click is offered only on rows that are not yet selected, as an action labelled from
 * R.string.selected.
 */
package com.vivo.location.rail

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.vivo.location.R

class RadiusItemAccessibilityDelegate(
    private val item: RailEditDialog.LocationSelectItem,
    private val adapter: RailEditDialogShowLocationRadiusSelectDialogAdapterClosure,
    private val radiusValueTextView: TextView,
    private val customizeValueTextView: TextView
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The plain click is removed so that a click, when offered, carries the label added below.
        info.isClickable = false
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        info.text =
            (if (item.isSelected) adapter.context.resources.getString(R.string.checked) else adapter.context.resources.getString(
                R.string.no_checked
            )) + ',' + radiusValueTextView.text +
                ',' + customizeValueTextView.text
        info.className = RadioButton::class.java.name
        val selectedAction =
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                adapter.context.resources.getString(R.string.selected)
            )
        // A selected row keeps no click action to announce.
        if (item.isSelected) {
            info.removeAction(selectedAction)
        } else {
            info.addAction(selectedAction)
        }
    }
}
