/*
 * Binds the radius choices of a selection dialog and tracks the selected row. Rows with radiusType
 * 0 show a fixed radius in metres; other rows are the customize entry, which shows its value
 * beneath the label only while selected. Checking a radio button passes the row's position to the
 * action set through setOnButtonClickAction. setSelectedItem then moves the isSelected flags and
 * rebinds all rows.
 */
package com.vivo.location.rail

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.selection.VRadioButton
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.Divider
import com.vivo.location.R
import app.drawable2.ClickAnimDrawable

class RailSheetShowLocationRadiusSelectDialogAdapterClosure(private val sheet: RailSheet, layoutResId: Int) :
    BaseQuickAdapter<RailSheet.LocationSelectItem, BaseViewHolder>(layoutResId, null) {
    private var lastSelectItemPosition: Int? = null

    val currentItemPosition: Int?
        get() = itemPosition

    /**
     * Selected row; null until the initial binds find a selected item or setSelectedItem runs.
     */
    private var itemPosition: Int? = null
    private var onButtonClickAction: ((Int) -> Unit)? = null

    val buttonClickAction: ((Int) -> Unit)?
        get() = onButtonClickAction

    fun setOnButtonClickAction(onButtonClickAction: ((Int) -> Unit)?) {
        this.onButtonClickAction = onButtonClickAction
    }

    /**
     * True until the first effective setSelectedItem call; it decides how convert applies the
     * checked state.
     */
    private var isInit: Boolean = true
    /**
     * Each position is its own view type, so a row's views are never reused for another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Re-selecting the current position does nothing. Otherwise the old itemPosition and the new
     * position must both be non-null for the !! lookups. For example, moving from 0 to 2 clears
     * data[0].isSelected, sets data[2].isSelected and redraws every row.
     */
    fun setSelectedItem(position: Int?) {
        if (position == itemPosition) {
            return
        }

        lastSelectItemPosition = itemPosition
        itemPosition = position

        this.data[lastSelectItemPosition!!].isSelected = false
        this.data[itemPosition!!].isSelected = true
        isInit = false
        this.notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: RailSheet.LocationSelectItem) {
        holder.itemView.background = ClickAnimDrawable(context)
        val radiusValue: TextView = holder.getView(R.id.radiusValue)
        val customizeValue: TextView = holder.getView(R.id.customizeValue)
        val selectRingArea: VRadioButton = holder.getView(R.id.selectRingArea)
        val divider: Divider = holder.getView(R.id.divider)
        // In card mode the divider is hidden on customize rows and runs edge to edge on fixed
        // rows; otherwise both sides are inset by the dialog screen margin.
        if (CommonUtil.isCardEnable()) {
            if (item.radiusType != 0)
                divider.visibility = View.GONE
            else {
                (divider.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.marginStart = 0
                    this.marginEnd = 0
                    divider.layoutParams = this
                }
            }
        } else {
            (divider.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.marginStart = divider.context.resources.getDimensionPixelSize(R.dimen.dialog_margin_of_screen)
                this.marginEnd = divider.context.resources.getDimensionPixelSize(R.dimen.dialog_margin_of_screen)
                divider.layoutParams = this
            }
        }
        // Fixed row: the label is pinned to the bottom without padding and the radio button sits
        // 14dp from the bottom, matching the customize row when it shows no value.
        if (item.radiusType == 0) {
                radiusValue.text = context.getString(R.string.edit_rail_dialog_meter, item.radiusValue)
                (radiusValue.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    radiusValue.layoutParams = this
                }
            radiusValue.setPadding(0, 0, 0, 0)
            (selectRingArea.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.bottomMargin = CommonUtil.dip2px(selectRingArea.context, 14f)
                selectRingArea.layoutParams = this
            }
        } else {
                radiusValue.text = context.getString(R.string.customize)
            sheet.customPosition = holder.bindingAdapterPosition
            FCLogUtil.d("FC.RailSheet", "convert item.isSelected=${item.isSelected} item.radiusValue: ${item.radiusValue}")
            // Showing a value frees the label from the bottom, adds 8dp top padding so
            // customizeValue fits beneath, and cuts the radio margin to 6dp. Both branches set
            // every value because a rebind can switch the same row between layouts.
            if (item.isSelected && item.radiusValue != null) {
                    customizeValue.visibility = View.VISIBLE
                customizeValue.text = context.getString(R.string.edit_rail_dialog_meter, item.radiusValue)
                (radiusValue.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    radiusValue.layoutParams = this
                }
                radiusValue.setPadding(0, CommonUtil.dip2px(radiusValue.context, 8f), 0, 0)
                (selectRingArea.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.bottomMargin = CommonUtil.dip2px(selectRingArea.context, 6f)
                    selectRingArea.layoutParams = this
                }
            } else {
                customizeValue.visibility = View.GONE
                (radiusValue.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    radiusValue.layoutParams = this
                }
                radiusValue.setPadding(0, 0, 0, 0)
                (selectRingArea.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.bottomMargin = CommonUtil.dip2px(selectRingArea.context, 14f)
                    selectRingArea.layoutParams = this
                }
            }

        }
        // Initial binds set the checked state at once and take itemPosition from the item flagged
        // selected, which is the starting point setSelectedItem needs.
        if (isInit) {
            selectRingArea.isChecked = item.isSelected
            if ((itemPosition == null || itemPosition != holder.bindingAdapterPosition) && item.isSelected) {
                itemPosition = holder.bindingAdapterPosition
            }
        } else {
            // After a selection change the checked state is applied on a later main-loop turn, not
            // during the bind.
            Handler(Looper.getMainLooper()).post {
                selectRingArea.isChecked = item.isSelected

            }
        }

        // Only becoming checked reports the row; the position is read when the event fires.
        selectRingArea.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                onButtonClickAction?.invoke(holder.bindingAdapterPosition)
            }
        }

        // Accessibility sees the row as one radio button. Its plain click is removed, and the
        // spoken text joins selection state, label, custom value and a hint. A select action is
        // offered only while the row is unselected.
        ViewCompat.setAccessibilityDelegate(holder.itemView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = false
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)

                if (item.isSelected) {
                    info.text = "${context.resources.getString(R.string.radio_button_selected)},${radiusValue.text},${customizeValue.text},${context.resources.getString(R.string.radio_button_talkback_text)}"
                } else {
                    info.text = "${context.resources.getString(R.string.radio_button_unselected)},${radiusValue.text},${customizeValue.text},${context.resources.getString(R.string.radio_button_talkback_text)}"
                }

                info.className = "com.torviria.widget.selection.VRadioButton"
                val action = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                    context.resources.getString(R.string.radio_button_select)
                )

                if (item.isSelected) {
                    info.removeAction(action)
                } else {
                    info.addAction(action)
                }

            }

        })

    }
}
