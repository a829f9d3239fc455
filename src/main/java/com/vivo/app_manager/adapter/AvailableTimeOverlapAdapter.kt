/*
 * Feeds a ListView with rows built from string arrays, where element 0 is the title and element 1
 * the subtitle, so each array needs at least two entries. getView reuses inflated rows through a
 * ListViewHolder stored in the view tag, sets the texts, sizes the row by whether the title is
 * empty, and then caps the font size of both text views. The holder keeps the subtitle's original
 * size so that a recycled row can switch back after showing a small-text row.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.vivo.app_manager.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.ListContent

class AvailableTimeOverlapAdapter(val mContext: Context, private val mItems: List<Array<String>>) : BaseAdapter() {
    override fun getItem(position: Int): Array<String> {
        return mItems[position]
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        FCLogUtil.d(TAG, "getView position:$position")
        var holder: ListViewHolder
        var localView = convertView
        // Only a freshly inflated row gets the one-time setup of divider, minimum height and
        // padding; recycled rows carry these settings over.
        if (localView == null) {
            localView = View.inflate(mContext, R.layout.item_available_time_overlap, null)
            holder = ListViewHolder()
            holder.itemContent = localView.findViewById(R.id.overlap_item)
            holder.itemContent!!.showDividerLine(false)
            holder.itemContent!!.disableMinHeight(true)
            holder.itemContent!!.disablePaddingTopAndBottom(true)
            localView.setTag(holder)
        } else {
            holder = localView.tag as ListViewHolder
        }
        val item = getItem(position)
        // the list item makes its subtitle view on the first subtitle it is given, so the texts come before its size
        holder.itemContent!!.title = item[0]
        holder.itemContent!!.subtitle = item[1]
        // A value of 0f means the size has not been captured yet, so the original pixel size is
        // read once per holder, before any row changes it.
        if (holder.subtitleTextSize == 0f) {
            holder.subtitleTextSize = holder.itemContent!!.subtitleView.textSize
        }

        if (TextUtils.isEmpty(item[0])) {
            //标题为空时使用较小的副标题字号和最小高度
            holder.itemContent!!.subtitleView.textSize = 12f
            holder.itemContent!!.minimumHeight = CommonUtil.dip2px(mContext, 45f)
        } else {
            holder.itemContent!!.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.subtitleTextSize)
            holder.itemContent!!.minimumHeight = CommonUtil.dip2px(mContext, 58f)
        }
        holder.itemContent!!.setMarginStartAndEnd(CommonUtil.dip2px(mContext, 28f))

        val textViewList: MutableList<TextView> = ArrayList()
        textViewList.add(holder.itemContent!!.titleView)
        textViewList.add(holder.itemContent!!.subtitleView)
        // Runs after the sizes above, so the cap applies to whatever size the row ended up with.
        FontSizeLimitUtils.resetFontsizeIfneeded(mContext, textViewList, FontSizeLimitUtils.FONT_GEARS_FOUR)
        return localView!!
    }

    class ListViewHolder {
        var itemContent: ListContent? = null
        var subtitleTextSize = 0f
    }

    companion object {
        const val TAG = "FC.AvailableTimeOverlapAdapter"
    }
}
