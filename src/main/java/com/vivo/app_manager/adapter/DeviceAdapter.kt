/*
 * Shows each DeviceItem as a row with a device-type icon drawn by SymbolUtils and the device name
 * as its text.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.vbaseres.token.SymbolType
import com.vivo.app_manager.R
import com.vivo.common.bean.DeviceItem
import com.vivo.common.util.SymbolUtils

class DeviceAdapter(
    val mContext: Context,
    private val backColor: Int = R.color.torviria_theme_background_color_white
) : BaseQuickAdapter<DeviceItem, BaseViewHolder>(R.layout.layout_device_item) {
    companion object {
        private const val PAD = "pad"
    }

    override fun convert(
        holder: BaseViewHolder,
        item: DeviceItem
    ) {
        val colorId: Int
        val iconDrawaleId: Int
        // A case-insensitive match on "pad" picks the pad icon and its color id; any other type
        // falls back to the phone icon and the other color id.
        if (PAD.equals(item.deviceType, true)) {
            colorId = 1073663
            iconDrawaleId = R.drawable.pad_icon
        } else {
            colorId = 1073490
            iconDrawaleId = R.drawable.phone_icon
        }
        // The symbol is drawn on a colored background rather than a transparent one, using the
        // color id chosen above.
        SymbolUtils.setSymbolIcon(holder.getView<ImageView>(R.id.icon), SymbolType.VLISTITEM_ICON,
            colorId,
            drawableBackground = true,
            transparentBackground = false,
            colorBackground = true,
            iconDrawableId = iconDrawaleId)
        holder.setText(R.id.device, item.deviceName)
    }
}
