/*
 * List adapter for the radius choices of the fence edit dialog. convert fills each row from a
 * LocationSelectItem and plays a radio button animation that depends on itemPosition. It then sets
 * the fonts and installs a RadiusItemAccessibilityDelegate built from the same item and views.
 * setSelectedItem changes itemPosition and rebinds every row.
 */
package com.vivo.location.rail

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.common.util.AnimationUtil
import com.vivo.common.util.FontUtil
import com.vivo.location.R

class RailEditDialogShowLocationRadiusSelectDialogAdapterClosure(
    private val railEditDialog: RailEditDialog,
    layoutResId: Int
) : BaseQuickAdapter<RailEditDialog.LocationSelectItem, BaseViewHolder>(layoutResId) {
    @JvmField
    var itemPosition: Int? = null

    override fun convert(holder: BaseViewHolder, item: RailEditDialog.LocationSelectItem) {
        val radiusValueTextView: TextView = holder.getView(R.id.radiusValue)
        val customizeValueTextView: TextView = holder.getView(R.id.customizeValue)
        val selectRingArea: RadioButton = holder.getView(R.id.selectRingArea)
        // Type 0 is a fixed radius shown in metres. Any other type is labelled as custom, and its
        // metre value is shown only when radiusValue is set.
        if (item.radiusType == 0) {
            customizeValueTextView.visibility = View.GONE
            radiusValueTextView.text = context.resources.getString(R.string.edit_rail_dialog_meter,item.radiusValue)
        } else {
            customizeValueTextView.visibility = View.VISIBLE
            radiusValueTextView.text = context.getString(R.string.customize)
            if (item.radiusValue != null) {
                customizeValueTextView.text = context.resources.getString(R.string.edit_rail_dialog_meter,item.radiusValue)
            }
        }
        // Example: with itemPosition 2, row 2 plays the open animation. A selected row 4 bound
        // while itemPosition is 2 moves itemPosition to 4 and plays the close animation. An
        // unselected row 5 plays nothing.
        if (itemPosition == null || itemPosition != holder.bindingAdapterPosition) {
            if (item.isSelected) {
                itemPosition =  holder.bindingAdapterPosition
                AnimationUtil.startRadioButtonCloseAnimation(railEditDialog.mContext, selectRingArea)
            }
        } else {
            AnimationUtil.startRadioButtonOpenAnimation(railEditDialog.mContext, selectRingArea)
        }
        radiusValueTextView.typeface = FontUtil.setHanYiTypeface60()
        customizeValueTextView.typeface = FontUtil.setHanYiTypeface55()
        ViewCompat.setAccessibilityDelegate(
            holder.itemView,
            RadiusItemAccessibilityDelegate(
                item,
                this,
                radiusValueTextView,
                customizeValueTextView
            )
        )
    }

    fun setSelectedItem(position: Int?) {
        itemPosition = position
        notifyDataSetChanged()
    }
}
