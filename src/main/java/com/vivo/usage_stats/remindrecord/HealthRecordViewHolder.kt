/*
 * Shows one day's health reminder record as a row: a protection count with a unit, a date heading
 * of today, yesterday or the date itself, and either a nested list of reminder items or a no-data
 * message. The constructor runs initView once, which finds the views, sets the list container's
 * side margins and wires a private RemindItemAdapter with a spacing decoration. Each later
 * bindViewHolder call fills the same views from a HealthRemindRecordDTO, and toggles visibility
 * and styling so that a reused holder shows no leftovers from an earlier day.
 */
package com.vivo.usage_stats.remindrecord

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.listitem.VListHeading
import com.vivo.common.CommonOperation
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.getStartTimeForLastDay
import com.vivo.common.util.SymbolUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.dto.BaseRemindItemDTO
import com.vivo.usage_stats.data.dto.HealthRemindRecordDTO
import com.vivo.usage_stats.remindrecord.item.RemindItemAdapter
import java.text.SimpleDateFormat

class HealthRecordViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Filled once by initView from the item layout; bindViewHolder dereferences the number, unit
     * and date views with !!, so the layout must contain those ids.
     */
    private var itemNumberTv: TextView? = null
    private var itemNumberUnitTv: TextView? = null
    private var itemDateTv: VListHeading? = null
    private var itemRecyclerView: RecyclerView? = null
    private var itemNoDataTv: TextView? = null
    private var itemRvLayout: RelativeLayout? = null
    private var itemTimesLayout: LinearLayout? = null
    /**
     * Shared by the item decoration, which reads its itemCount, and by bindViewHolder, which hands
     * it each day's records.
     */
    private var mItemAdapter: RemindItemAdapter? = null

    init {
        initView(itemView)
    }

    private fun adapterViewMargin(
        itemView: View,
        vListItemLayout: TextView?,
        constraintLayout: RelativeLayout?
    ) {
        // The cast requires the container's parent to be a ConstraintLayout; a null container
        // gives null params, and the method then changes nothing.
        val layoutParams = constraintLayout?.layoutParams as ConstraintLayout.LayoutParams?
        val margin: Int
        // Card mode takes its margin from the list outer-offset dimension, otherwise from the
        // plain card outer offset; the same value goes to both start and end.
        if (CommonUtil.isCardEnable()) {
            itemView.context.resources
                .getDimensionPixelSize(R.dimen.torviria_card_outer_offset_rom15_0)
            margin = itemView.context.resources
                .getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
        } else {
            itemView.context.resources
                .getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
            margin = itemView.context.resources
                .getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
        }
        layoutParams?.marginStart = margin
        layoutParams?.marginEnd = margin
        // Assigning the params back is what makes the view lay out again with the new margins.
        constraintLayout?.layoutParams = layoutParams
    }

    private fun getMonthDay(context: Context?, time: Long): String {
        // The pattern comes from a string resource, so the date shape follows the app's locale
        // resources.
        val format = SimpleDateFormat(context?.getString(R.string.bless_the_text))
        val datestr = format.format(time)
        // Only the first character is tested, so at most one leading zero is dropped and a zero
        // later in the text stays.
        return if (datestr[0].toString() == "0") {
            datestr.substring(1, datestr.length)
        } else {
            datestr
        }
    }

    private fun initView(itemView: View) {
        itemNumberTv = itemView.findViewById(R.id.health_remind_item_number_tv)
        itemNumberUnitTv = itemView.findViewById(R.id.health_remind_item_number_unit_tv)
        itemDateTv =
            itemView.findViewById(R.id.health_remind_item_date_tv)
        itemRecyclerView =
            itemView.findViewById(R.id.health_remind_item_recycler_view)
        itemNoDataTv =
            itemView.findViewById(R.id.health_remind_item_no_data_des_tv)
        itemRvLayout =
            itemView.findViewById(R.id.health_remind_item_rv_layout)
        itemTimesLayout =
            itemView.findViewById(R.id.health_remind_item_times_layout)
        // Margins are set once here, not on each bind, because card mode is read only at
        // construction.
        adapterViewMargin(itemView, null, itemRvLayout)

        mItemAdapter = RemindItemAdapter()
        itemRecyclerView?.layoutManager = LinearLayoutManager(itemView.context)
        itemRecyclerView?.adapter = mItemAdapter
        // item item间距
        itemRecyclerView?.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Example with three items: positions 0 and 1 get a 10dp bottom offset, and
                // position 2, the last, gets 13dp.
                val pos = parent.getChildPosition(view)
                val end = mItemAdapter!!.itemCount - 1
                outRect.bottom = if (pos == end) {
                    CommonUtil.dip2px(itemView.context, 13f)
                } else {
                    CommonUtil.dip2px(itemView.context, 10f)
                }
            }
        })
    }

    /**
     * Any other DTO type returns at once and leaves the views as the previous bind left them.
     */
    fun bindViewHolder(remindRecrordDTO: BaseRemindItemDTO) {
        if (remindRecrordDTO !is HealthRemindRecordDTO) {
            return
        }
        val dto = remindRecrordDTO
        // The trailing space keeps the count apart from the unit text shown in its own view.
        itemNumberTv!!.text = "${dto.protectNum} "
        // The unit follows the count, also on a holder reused from a day with more reminders.
        if (dto.protectNum > 1) {
            itemNumberUnitTv!!.text = itemView.context.resources.getString(R.string.home_second_unit_plural)
        } else {
            itemNumberUnitTv!!.text = itemView.context.resources.getString(R.string.home_second_unit_singular)
        }
        // The plural form is chosen for protectNum, which is also filled into the text.
        itemNumberTv!!.contentDescription = itemView.context.resources.getQuantityString(
            R.plurals.guard_your_child_how_altogether,
            dto.protectNum,
            dto.protectNum
        )
        // protectDate is matched as text against getMonthDay output, so it must use the same
        // pattern and single-zero stripping to count as today or yesterday.
        val date = dto.protectDate
        if (date != null) {
            if (date == getMonthDay(itemView.context, System.currentTimeMillis())
            ) {
                itemDateTv!!.title =
                    itemView.context.resources.getString(R.string.data_usage_detail_time_title_today)
            } else if (date == getMonthDay(
                    itemView.context,
                    getStartTimeForLastDay(1)
                )
            ) {
                itemDateTv!!.title =
                    itemView.context.resources.getString(R.string.yesterday)
            } else {
                itemDateTv!!.title = date
            }
        }

        mItemAdapter!!.setMaxUsedDuration(100L)
        // A null list and an empty list both fall through to the no-data branch.
        if (dto.protectRecord != null && dto.protectRecord!!.isNotEmpty()) {
            // 有数据的显示
            itemTimesLayout?.visibility = View.VISIBLE
            itemNoDataTv?.visibility = View.GONE
            itemRecyclerView?.visibility = View.VISIBLE
            mItemAdapter!!.setRecordItemDTOList(dto.protectRecord)
        } else {
            // 没数据显示
            itemRecyclerView?.visibility = View.GONE
            itemNoDataTv?.visibility = View.VISIBLE
            // When the device was not used today, the count row is hidden and the message is grey,
            // with no icon and a fixed 16dp start padding. This clears any icon and padding a
            // reused holder kept from the active branch.
            if (!dto.todayActive) {
                itemTimesLayout?.visibility = View.GONE
                itemNoDataTv?.apply {
                    text = itemView.context.getString(R.string.remind_record_no_use_device)
                    contentDescription =
                        itemView.context.resources
                            .getString(R.string.your_child_is_not_currently_using_the_device)
                    setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.torviria_theme_color_grey)
                    )
                    setCompoundDrawables(null, null, null, null)
                    setPadding(
                        CommonUtil.dip2px(itemView.context, 16f), paddingTop, paddingRight, paddingBottom
                    )
                }
            } else {
                // When the device was active but nothing was recorded, the count stays visible and
                // the message gets a good-status icon.
                itemTimesLayout?.visibility = View.VISIBLE
                itemNoDataTv?.text = itemView.context.getString(R.string.home_eyeprotect_good)
                itemNoDataTv?.contentDescription =
                    itemView.context.getString(R.string.health_remind_record_no_data_desc)
                itemNoDataTv?.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.torviria_theme_color_black_type_2)
                )
                // Builds the icon from the reminder-good symbol token with a fallback drawable;
                // the result may be null, and the code below handles that.
                val dvivider = SymbolUtils.getSymbolDrawable(
                    itemView.context,
                    null,
                    1061048,
                    true,
                    false,
                    true,
                    false,
                    R.drawable.ic_health_reminder_good,
                    0,
                    0,
                    0,
                    null,
                    400,
                    VPixelUtils.sp2px(
                        CommonOperation.getApplicationContext(), 12f
                    ),
                    SymbolUtils.getReminderGoodSymbolToken(),
                    null
                )

                itemNoDataTv?.apply {
                    val iconSize = VPixelUtils.dp2Px(itemView.context, 18f)
                    if (dvivider != null) {
                        dvivider.bounds = Rect(0, 0, iconSize, iconSize)
                    }
                    // 设置 Drawable 为左侧的图标
                    setCompoundDrawablesWithIntrinsicBounds(dvivider, null, null, null)
                    val icon_width = VPixelUtils.dp2Px(itemView.context, 34f)
                    // Centres the icon in a 34dp slot. At density 3 the slot is 102px; an icon
                    // 54px wide gives 102/2 - 54/2 = 24px of drawable padding, and 24 + 24 (8dp) =
                    // 48px of start padding. With a null icon the padding is half the slot, 51px.
                    val padding34 =
                        icon_width / 2 - (if (dvivider != null && dvivider.getIntrinsicWidth() > 0) dvivider.getIntrinsicWidth() / 2 else 0)
                    // 设置 drawablePadding 调整图标与文本之间的距离
                    setCompoundDrawablePadding(padding34)

                    // 动态设置 paddingStart
                    //微调icon与文字的间隔，8dp
                    val newPaddingStart = padding34 + VPixelUtils.dp2Px(itemView.context, 8f)
                    setPadding(newPaddingStart, paddingTop, paddingRight, paddingBottom)
                }
                //移除view上间距
                val marginParams =
                    itemNoDataTv?.layoutParams as (ViewGroup.MarginLayoutParams)
                marginParams.topMargin = 0
                marginParams.bottomMargin =
                    CommonUtil.dip2px(
                        itemView.context,
                        13f
                    )
                // Assigning the params back applies the changed margins.
                itemNoDataTv?.layoutParams = marginParams
            }
        }

        // Only the non-card mode gets this background.
        if (!CommonUtil.isCardEnable()) {
            itemRvLayout?.setBackgroundResource(R.drawable.health_remind_record_vh_bg)
        }
    }
}
