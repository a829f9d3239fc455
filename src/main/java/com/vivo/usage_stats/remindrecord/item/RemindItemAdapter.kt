/*
 * Feeds remind items to a RecyclerView as either health or gaze rows. setRecordItemDTOList copies
 * the list and redraws all rows. The view type, taken from the first item, decides which layout is
 * inflated and which holder binds each row. Gaze rows also receive the maximum used duration and,
 * when cards are enabled, get a divider and right padding set per position.
 */
package com.vivo.usage_stats.remindrecord.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.vivo.common.util.CommonUtil
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.dto.BaseRemindItemDTO
import com.vivo.usage_stats.data.dto.HealthItemDTO

class RemindItemAdapter : RecyclerView.Adapter<ViewHolder>() {

    private val mRecordItemDTOList = ArrayList<BaseRemindItemDTO>()

    private var mMaxUsedDuration:Long = 0L

    fun setMaxUsedDuration(usedDuration : Long) {
        mMaxUsedDuration = usedDuration
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRecordItemDTOList(recordItemDTOList: List<BaseRemindItemDTO>?) {
        mRecordItemDTOList.clear()
        mRecordItemDTOList.addAll(recordItemDTOList!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mRecordItemDTOList.size

    /**
     * Only index 0 is checked. A HealthItemDTO there makes every row a health row, while any other
     * first item, or an empty list, gives gaze.
     */
    override fun getItemViewType(position: Int): Int =
        if (mRecordItemDTOList.size > 0 && mRecordItemDTOList[0] is HealthItemDTO)
            VIEW_TYPE_HEALTH
        else
            VIEW_TYPE_GAZE

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_HEALTH) {
            (holder as HealthItemViewHolder).bindView(mRecordItemDTOList[position])
        } else {
            (holder as GazeItemViewHollder).bindView(mRecordItemDTOList[position], mMaxUsedDuration)
            val dividerView = holder.itemView.findViewById<View>(R.id.divider)
            if (CommonUtil.isCardEnable()) {
                // The last row hides its divider, so with 3 items only positions 0 and 1 show one.
                dividerView?.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
                val right = holder.itemView.context.getResources()
                    .getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0)
                // The padding is applied on every bind, and its other three sides are set to 0.
                holder.itemView.findViewById<View>(R.id.gaze_record_item_layout)?.setPadding(0,0, right,0)
            } else {
                dividerView?.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var viewHolder : ViewHolder
        if (viewType == VIEW_TYPE_HEALTH) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.health_record_item_view, parent, false)
            viewHolder = HealthItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.gaze_record_item_view, parent, false)
            viewHolder = GazeItemViewHollder(view)
        }
        return viewHolder
    }

    companion object {
        private const val VIEW_TYPE_GAZE = 1
        private const val VIEW_TYPE_HEALTH = 0
    }
}
