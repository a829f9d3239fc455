/*
 * Binds one day of a gaze-reminder record list. A ListContent header shows the date and either a
 * no-use message or the day's formatted total, and a nested RecyclerView lists that day's items
 * through a RemindItemAdapter. The views and the adapter are looked up once when the holder is
 * built, and bindViewHolder reuses them for each record. The layout depends on
 * CommonUtil.isCardEnable(): card mode adds padding, hides the parent divider and draws a rounded
 * card background on every bind.
 */
package com.vivo.usage_stats.remindrecord

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.view.ListContent
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.dto.BaseRemindItemDTO
import com.vivo.usage_stats.data.dto.GazeRemindRecordDTO
import com.vivo.usage_stats.remindrecord.item.RemindItemAdapter
import com.vivo.usage_stats.utils.TimeManagerDateUtils

class GazeRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var itemDateListContent: ListContent? = null
    private var itemRecyclerView: RecyclerView? = null
    /**
     * Created once in initView and kept for the holder's lifetime; bindViewHolder dereferences it
     * with !!.
     */
    private var mItemAdapter: RemindItemAdapter? = null


    init {
        initView(itemView)

        // In card mode the start side gets the card inset as padding and the header's end gets it
        // as a margin. Top and bottom get 4dp each.
        if (CommonUtil.isCardEnable()) {
            val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0)
            itemView.setPadding(margin, CommonUtil.dip2px(itemView.context, 4f), 0, CommonUtil.dip2px(itemView.context, 4f))
            itemDateListContent?.setMarginEnd(margin)

            itemView.findViewById<View>(R.id.parentDivider)?.visibility = View.INVISIBLE
        } else {
            // Without cards the divider stays visible and gets a 20dp top margin.
            itemView.findViewById<View>(R.id.parentDivider)?.apply {
                CommonUtil.setViewMargin(this, 0, CommonUtil.dip2px(itemView.context, 20f), 0, 0)
            }
        }
    }

    private fun initView(itemView: View) {
        itemDateListContent = itemView.findViewById(R.id.gaze_remind_item)
        itemRecyclerView = itemView.findViewById(R.id.gaze_remind_item_recycler_view)
        mItemAdapter = RemindItemAdapter()
        itemRecyclerView?.layoutManager = LinearLayoutManager(itemView.context)
        itemRecyclerView?.adapter = mItemAdapter
        itemDateListContent?.setMarginStartAndEnd(0)
    }

    /**
     * Only GazeRemindRecordDTO records are bound. Any other BaseRemindItemDTO leaves the holder
     * showing whatever it showed before.
     */
    fun bindViewHolder(remindRecrordDTO: BaseRemindItemDTO, mMaxUsedDuration: Long) {
        if (remindRecrordDTO is GazeRemindRecordDTO) {
            itemDateListContent?.setTitle(remindRecrordDTO.date)
            itemDateListContent?.summaryView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.torviria_theme_color_black_type_2))
            if (!remindRecrordDTO.todayActive) {
                //设备当日无使用记录
                itemDateListContent?.setSummary(itemView.context.getString(R.string.remind_record_no_use_device))
            } else {
                // If todayActive is true but total is null, setSummary is not called, so a reused
                // holder keeps its earlier summary text.
                if (remindRecrordDTO.total != null) {
                    itemDateListContent?.setSummary(TimeManagerDateUtils.timeFormatForHourAndMinute(remindRecrordDTO.total!!, itemView.context))
                }
            }
            mItemAdapter!!.setMaxUsedDuration(mMaxUsedDuration)
            // A day without records lists none, also on a holder reused from a day with some.
            mItemAdapter!!.setRecordItemDTOList(remindRecrordDTO.infoList ?: emptyList())
            // The header divider shows only when the day has at least one item; it is hidden for
            // both a null list and an empty one.
            itemDateListContent?.showDividerLine(!remindRecrordDTO.infoList.isNullOrEmpty())
            if (CommonUtil.isCardEnable()) {
                // In card mode the background is reassigned on each bind. SystemFilletManager then
                // styles it with the current fillet level and the card background color.
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_round_circle_rom15_0)
                SystemFilletManager.setCardDifferentGear(
                    itemView, 1, SystemFilletManager.filletLevel(), R.color.torviria_card_background_color
                )
            }
        }
    }
}
