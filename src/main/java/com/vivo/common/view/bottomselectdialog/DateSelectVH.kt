/*
 * Binds a DateItemDTO row that shows a localized weekday name with a checkbox mirroring its
 * checked state. A click on either the row or the box does the same work. It flips mIsSelect,
 * syncs the checkbox, reports the item's title through the callback, and reinstalls the
 * accessibility delegate. It then plays a checkbox animation for the new state.
 */
package com.vivo.common.view.bottomselectdialog

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.vivo.common.R
import com.vivo.common.util.SvgColorUtils

class DateSelectVH(itemView: View, context: Context) : SelectVH(itemView) {

    var mTitle: TextView = itemView.findViewById<TextView>(R.id.mSelectTitle)
    var mSelectCheckBox: CheckBox = itemView.findViewById<CheckBox>(R.id.mSelectCheckBox)
    /**
     * Local copy of the checked state, seeded from the DTO on bind and flipped on each click; the
     * DTO's isCheck itself is never changed here.
     */
    var mIsSelect = true
    var mContext: Context = context

    override fun onBindItem(
        dateItemDTO: DateItemDTO,
        callback: BottomSelectDialog.SelectItemClickCallback
    ) {
        mTitle.text = getDateDisplayName(dateItemDTO.title)
        mIsSelect = dateItemDTO.isCheck
        mSelectCheckBox.isChecked = mIsSelect
        mSelectCheckBox.setOnClickListener {
            dealItemClick(dateItemDTO, callback)
            doCheckBoxAnim()
        }

        itemView.setOnClickListener {
            dealItemClick(dateItemDTO, callback)
            doCheckBoxAnim()
        }
        adaptTalkBack(dateItemDTO)
    }

    // Day numbers "1".."6" use the same array index, "7" uses index 0
    private fun getDateDisplayName(dateName: String): String {
        val dateNames = itemView.context.resources.getStringArray(R.array.week_days_names)
        // Any unmatched title falls back to index 1, so it shows the same name as "1".
        return when (dateName) {
            "1" -> dateNames[1]
            "2" -> dateNames[2]
            "3" -> dateNames[3]
            "4" -> dateNames[4]
            "5" -> dateNames[5]
            "6" -> dateNames[6]
            "7" -> dateNames[0]
            else -> dateNames[1]
        }
    }

    private fun adaptTalkBack(dateItemDTO: DateItemDTO) {
        ViewCompat.setAccessibilityDelegate(itemView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The default click action is swapped for one whose label names the opposite
                // state; for example, a checked row offers the no_selected action.
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                // Spoken text is the state word, a comma, then the weekday name, read from
                // mIsSelect and mTitle each time the node is queried.
                info.text = (if (mIsSelect) mContext.resources.getString(R.string.checked) else
                    mContext.resources.getString(R.string.no_checked)) + "," + mTitle.text
                val selectAction: AccessibilityNodeInfoCompat.AccessibilityActionCompat =
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        if (mIsSelect) mContext.resources.getString(R.string.no_selected) else
                            mContext.resources.getString(R.string.selected)
                    )
                info.addAction(selectAction)
            }
        })
    }


    private fun dealItemClick(dateItemDTO: DateItemDTO, callback: BottomSelectDialog.SelectItemClickCallback) {
        mIsSelect = !mIsSelect
        mSelectCheckBox.isChecked = mIsSelect
        callback.onItemClick(dateItemDTO.title)
        // Installs a fresh delegate after the toggle; the delegate reads mIsSelect whenever
        // TalkBack queries the node.
        adaptTalkBack(dateItemDTO)
    }

    /**
     * Runs after dealItemClick, so isChecked already holds the new state when the drawable variant
     * is chosen.
     */
    private fun doCheckBoxAnim() {
        val checkBoxDrawable = SvgColorUtils.changeObjectAnimColor(
            mContext.applicationContext,
            if (mSelectCheckBox.isChecked()) 3 else 4
        )
        // When no animated drawable comes back, the checkbox keeps its current drawable and no
        // animation runs.
        if (null == checkBoxDrawable) {
            return
        }
        mSelectCheckBox.setButtonDrawable(checkBoxDrawable)
        checkBoxDrawable.start()
    }
}
