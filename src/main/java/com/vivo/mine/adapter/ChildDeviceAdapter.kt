/*
 * Binds child devices to list rows that show a pad or phone icon, the model as title and the last
 * change time as subtitle. In card mode each row is also made selectable or not, and gets padding
 * and a divider from its place in the list so the rows read as one card.
 */
package com.vivo.mine.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.ListContent
import com.vivo.mine.R
import com.vivo.mine.bean.ChildDevice

class ChildDeviceAdapter(
    val mContext: Context,
    val isSelectable: Boolean = true
) : BaseQuickAdapter<ChildDevice, BaseViewHolder>(R.layout.child_device_item_layout) {
    override fun convert(holder: BaseViewHolder, item: ChildDevice) {
        // The item layout's root view must be a ListContent for this cast to succeed.
        val listContent = holder.itemView as ListContent
        // A case-insensitive PAD match picks the pad symbol value and icon; any other type, null
        // included, gets the phone ones.
        val symbolColor = if (ChildDeviceAdapter.Companion.PAD.equals(
                item.deviceType, true
            )
        ) 1073663 else 1073490
        val vResId = if (ChildDeviceAdapter.Companion.PAD.equals(
                item.deviceType, true
            )
        ) R.drawable.pad_icon else R.drawable.phone_icon
        SymbolUtils.setListIconSymbol(
            listContent,
            SymbolType.VLISTITEM_ICON,
            symbolColor,
            true,
            false,
            true,
            false,
            vResId,
            0,
            0,
            0,
            null
        )
        if (!TextUtils.isEmpty(item.deviceModel)) {
            listContent.setTitle(item.deviceModel)
        } else {
            // An empty model still sets an empty title, so a reused row drops its previous one.
            listContent.setTitle("")
        }
        if (!TextUtils.isEmpty(item.updateTime)) {
            listContent.subtitle = mContext.getString(R.string.last_change_time, item.updateTime)
            listContent.subtitleView.visibility = View.VISIBLE
        } else {
            // A row never given a time has no subtitle view yet.
            listContent.subtitleView?.visibility = View.GONE
        }
        if (CommonUtil.isCardEnable()) {
            listContent.setSelectable(isSelectable)
            // padding and divider depend on the item's place in the card
            val position = holder.adapterPosition
            // With three items, position 0 gets top padding and a divider, 1 gets middle padding
            // and a divider, and 2 gets bottom padding and none. A single item takes the second
            // branch, with vertical padding and no divider.
            if (position == 0 && position != data.size - 1) {
                listContent.increasePaddingTop()
                listContent.showDividerLine(true)
            } else if (position == 0 && position == data.size - 1) {
                listContent.increasePaddingVertical()
                listContent.showDividerLine(false)
            } else if (position != 0 && position != data.size - 1) {
                listContent.showDividerLine(true)
                listContent.increasePaddingMiddle()
            } else {
                listContent.increasePaddingBottom()
                listContent.showDividerLine(false)
            }
        }
    }

    companion object {
        const val PAD = "pad"
    }
}
