/*
 * Binds each LocModeBean to a location_mode_item row, showing its name and tips and reflecting its
 * checked state in a radio button.
 */
package com.vivo.location.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.selection.VRadioButton
import com.vivo.location.R
import com.vivo.location.path.dto.LocModeBean

class LocationModeAdapter(val mContext: Context) :
    BaseQuickAdapter<LocModeBean, BaseViewHolder>(R.layout.location_mode_item) {
    override fun convert(holder: BaseViewHolder, item: LocModeBean) {
        val mLocationModeRb = holder.getView<VRadioButton>(R.id.mLocationModeRb)
        mLocationModeRb.isChecked = item.isChecked
        // With clicks off, the button only mirrors item.isChecked, so a tap on it cannot change
        // its state by itself.
        mLocationModeRb.isClickable = false
        holder.setText(R.id.mLocationModeName, item.modeName)
        holder.setText(R.id.mLocationModeTips, item.modeTips)
    }
}
