/*
 * Binds each AvailableTimeSectionBean to one list row with a selector and a divider line, showing
 * its days as the title and its usable time as the summary.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.R
import com.vivo.common.bean.AvailableTimeSectionBean
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.view.ListContent

class AvailableTimeAdapter(
    val mContext: Context
) : BaseQuickAdapter<AvailableTimeSectionBean, BaseViewHolder>(R.layout.item_available_time_content) {

    companion object {}


    override fun convert(
        holder: BaseViewHolder,
        item: AvailableTimeSectionBean
    ) {
        val listContent: ListContent = holder.getView(R.id.available_time_item)
        listContent.showItemSelector()
        listContent.showDividerLine(true)
        listContent.title = item.showDays
        // canUseTime is turned into hours and minutes text by getHourAndMinutes, using this
        // adapter's context.
        listContent.summary = getHourAndMinutes(mContext, item.canUseTime)
    }

}
