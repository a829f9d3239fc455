/*
 * Binds each WeekDay to a ListContent row, with the day name as the title and the selected time as
 * the summary. The row background and left padding depend on whether card style is enabled.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.R
import com.vivo.app_manager.data.WeekDay
import com.vivo.common.util.CommonUtil
import com.vivo.common.view.ListContent

/**
 * 按星期显示所选时间的列表适配器。
 */
public class WeekDaysAdapter(public val mContext: Context) : BaseQuickAdapter<WeekDay, BaseViewHolder>(R.layout.week_day_item) {

    public override fun convert(holder: BaseViewHolder, item: WeekDay) {
        val mWeekDayLayout = holder.getView<ListContent>(R.id.everyday_tv)
        mWeekDayLayout.setTitle(item.dayName)
        // TextUtils.isEmpty also treats null as empty, so a missing time shows an empty summary.
        mWeekDayLayout.setSummary(if (TextUtils.isEmpty(item.selectedTime)) "" else item.selectedTime)
        if (CommonUtil.isCardEnable()) {
            // In card style, the last row gets the bottom-rounded selector and hides its divider
            // so the card closes cleanly. Every other row keeps the divider.
            if (holder.adapterPosition == data.size - 1) {
                holder.itemView.background = (CommonUtil.getBottomRadiusVListItemSelectorDrawable())
                mWeekDayLayout.showDividerLine(false)
            } else {
                holder.itemView.background = (CommonUtil.getVListItemSelectorDrawable())
                mWeekDayLayout.showDividerLine(true)
            }
            // Card rows are indented 33dp and plain rows 36dp, both converted to pixels for this
            // context.
            holder.itemView.setPadding(CommonUtil.dip2px(mContext,33f), 0, 0 , 0)
        } else {
            holder.itemView.background = CommonUtil.getVListItemSelectorDrawable()
            holder.itemView.setPadding(CommonUtil.dip2px(mContext,36f), 0, 0 , 0)
        }

    }
}
