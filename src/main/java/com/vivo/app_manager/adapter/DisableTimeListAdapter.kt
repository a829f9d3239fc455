/*
 * Binds each DisableTimeItem into a ListContent row. The start and end times become the title, the
 * weekdays become a subtitle joined by a separator, and both together form the accessibility
 * description. The showArrow and showDivider flags choose the trailing widget type and the divider
 * style, so set them before binding. A row click passes its item to the stored callback.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.R
import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.common.constants.TimePeriod
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.view.ListContent

class DisableTimeListAdapter(val mContext: Context, private val showSelector: Boolean = true) :
    BaseQuickAdapter<DisableTimeItem, BaseViewHolder>(R.layout.layout_disable_time_item) {

    /**
     * Resolved once at construction from the application context. allDay labels a seven-entry
     * week, and trombone separates day names.
     */
    private val allDay = ManagerOperation.applicationContext.getString(R.string.allday)
    private val trombone = ManagerOperation.applicationContext.getString(R.string.trombone)
    internal var showArrow = true
    internal var showDivider = false

    override fun convert(holder: BaseViewHolder, item: DisableTimeItem) {
        val startTime = timeFormatForDayTime(item.startTime)
        val endTime = timeFormatForDayTime(item.endTime)
        // An item whose start is later than its end uses a separate format string. Equal times
        // take the first one.
        val timeText = if (item.startTime <= item.endTime) {
            ManagerOperation.applicationContext.getString(R.string.start_end_time_text, startTime, endTime)
        } else {
            ManagerOperation.applicationContext.getString(R.string.start_to_end_time_text, startTime, endTime)
        }
        holder.getView<ListContent>(R.id.itemContent).apply {
            if (showSelector) {
                showItemSelector()
            }
            val period = processPeriod(item.period)
            setTitle(timeText)
            setSubtitle(period)
            if (showArrow){
                setWidgetType(2)
            }else{
                setWidgetType(1)
            }
            holder.itemView.contentDescription = timeText + "," + period
            // With dividers on, card mode sets the row's own 28dp side margins. Otherwise the
            // separate divider view is made visible with the same margins.
            if (showDivider) {
                if (CommonUtil.isCardEnable()) {
                    setMarginStartAndEnd(CommonUtil.dip2px(this@DisableTimeListAdapter.context, 28f))
                    showDividerLine(holder.adapterPosition != data.size - 1)
                } else {
                    holder.getView<View>(R.id.divider).apply {
                        visibility = View.VISIBLE
                        val layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.marginStart = CommonUtil.dip2px(this@DisableTimeListAdapter.context, 28f)
                        layoutParams.marginEnd = CommonUtil.dip2px(this@DisableTimeListAdapter.context, 28f)
                        this.layoutParams = layoutParams
                    }
                }
            } else {
                showDividerLine(true)
            }
            // The showDividerLine calls in this block always override the earlier ones. When the
            // list holds exactly 10 items, the last row gets bottom padding and no line. Other
            // rows get middle padding and hide the line only when they are the last row, in card
            // mode, with dividers on.
            if (data.size == 10 && getItemPosition(item) == data.size - 1) {
                increasePaddingBottom()
                showDividerLine(false)
            } else {
                increasePaddingMiddle()
                showDividerLine(!(showDivider && CommonUtil.isCardEnable() && holder.adapterPosition == data.size - 1))
            }
        }.setOnClickListener {
            doOnItemClickAction?.invoke(item)
        }
    }

    /**
     * Maps a TimePeriod value to its day-name resource. Any value that matches no weekday falls
     * back to the all-day label.
     */
    private fun fetchDayString(value: Int): String {
        return when (value) {
            TimePeriod.MONDAY.value -> TimePeriod.MONDAY.resId
            TimePeriod.TUESDAY.value -> TimePeriod.TUESDAY.resId
            TimePeriod.WEDNESDAY.value -> TimePeriod.WEDNESDAY.resId
            TimePeriod.THURSDAY.value -> TimePeriod.THURSDAY.resId
            TimePeriod.FRIDAY.value -> TimePeriod.FRIDAY.resId
            TimePeriod.SATURDAY.value -> TimePeriod.SATURDAY.resId
            TimePeriod.SUNDAY.value -> TimePeriod.SUNDAY.resId
            else -> R.string.allday
        }.run {
            ManagerOperation.applicationContext.getString(this)
        }
    }

    private fun processPeriod(periodList: ArrayList<Int>): String {
        // Seven entries print the all-day label without checking that they are distinct. Otherwise
        // two days give name, separator, name, and an empty list gives an empty string.
        return if (periodList.size == 7) {
            allDay
        } else {
            val builder = StringBuilder()
            for (i in 0 until periodList.size) {
                val day = fetchDayString(periodList[i])
                builder.append(day)
                if (i != periodList.size - 1) {
                    builder.append(trombone)
                }
            }
            builder.toString()
        }
    }

    /**
     * Receives the bound item on row click. While null, clicks do nothing.
     */
    private var doOnItemClickAction: ((item: DisableTimeItem) -> Unit)? = null

    fun setDoOnItemClickAction(doOnItemClickAction: ((item: DisableTimeItem) -> Unit)?) {
        this.doOnItemClickAction = doOnItemClickAction
    }

    fun setShowArrow(showArrow: Boolean) {
        this.showArrow = showArrow
    }

    fun setShowDivider(showDivider: Boolean) {
        this.showDivider = showDivider
    }
}
