/*
 * Renders each LimitContents entry as a list row whose summary text depends on the entry's limit
 * state, its two switches, its limit time and its sleep window. convert tries the cases in a fixed
 * order and formats times through CommonUtil.refreshTimeFormat and the getHourAndMinutes helpers.
 * It then sets the subtitle, icon, selector background and start padding. When both switches are
 * on, isFullTime decides whether the usable span between sleep end and sleep start is at least the
 * limit time. Every resource comes from mContext except the closed-state text, which is read once
 * from the application context.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.R
import com.vivo.common.bean.LimitContents
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.getHourAndMinutesPair
import com.vivo.common.view.ListContent

class AppLimitOutListAdapter(
    val mContext: Context,
) : BaseQuickAdapter<LimitContents, BaseViewHolder>(R.layout.app_limit_out_item) {

    /**
     * Resolved once when the adapter is built, from ManagerOperation's application context rather
     * than mContext, and reused for every row whose limit and sleep switches are both off.
     */
    private val closeText: String = ManagerOperation.applicationContext.getString(R.string.app_limit_not_open)
    override fun convert(holder: BaseViewHolder, item: LimitContents) {
        val appListContent = holder.getView<ListContent>(R.id.appItem)
        appListContent.title = item.getTitle()
        val sleepStartTime = item.sleepStartTime
        val sleepEndTime = item.sleepEndTime
        // The cases are tried top to bottom, so limitState 1 or 2 wins over any switch setting. A
        // zero limit time with the limit switch on is shown the same way as state 1.
        if(item.limitState == 1 || (item.limitTime==0L && item.limitSwitch==1)) {
            appListContent.summary = mContext.getString(R.string.disable_use_app)
        }else if(item.limitState == 2){
            appListContent.summary = mContext.getString(R.string.always_allow_app_title)
        }else if (item.limitSwitch== 0 && item.sleepTimeSwitch==0){
            appListContent.summary = closeText
        }else if (item.limitSwitch == 1 && item.sleepTimeSwitch == 1) {
            if (isFullTime(item, sleepStartTime, sleepEndTime)) {
                // Reads limitContents[0] when present; an empty list counts as a single
                // entry here.
                if (item.limitContents.size<= 1 && (item.limitContents.firstOrNull()?.limitAppCount ?: 0) <=1) {
                    // Single-app case: the all-day label, then the window formatted as sleep end
                    // then sleep start, then on a new line the usable time from getHourAndMinutes.
                    // The last refreshTimeFormat flag is true when sleepEndTime is after
                    // sleepStartTime, which is the case isFullTime treats as wrapping past
                    // midnight.
                    appListContent.summary = mContext.getString(R.string.allday) + " " + mContext.resources.getString(
                        R.string.stop_time_list_item_content,
                        CommonUtil.refreshTimeFormat(mContext, sleepEndTime, false),
                        CommonUtil.refreshTimeFormat(mContext, sleepStartTime, sleepEndTime > sleepStartTime))+"\n"+mContext.getString(R.string.used_enable) + " " + getHourAndMinutes(
                        mContext,
                        item.limitTime
                    )
                } else {
                    // Several apps: the wording is picked by the two parts of the pair. For
                    // example, (1,1) gives total_used_enable_1, (2,5) gives _4, (1,30) gives _2
                    // and (3,1) gives _3. (0,45) gives the minute plural with quantity 45, (2,0)
                    // the hour plural with quantity 2, and (0,0) the minute plural with quantity 1
                    // showing 0.
                    val arrayLongTime = getHourAndMinutesPair(mContext, item.limitTime)
                    var strTime = ""
                    strTime = if (arrayLongTime.first == 0 && arrayLongTime.second == 0) {
                        mContext.resources.getQuantityString(
                            R.plurals.total_used_enable_minute,
                            1,
                            0
                        )
                    } else if (arrayLongTime.first == 1 && arrayLongTime.second == 1) {
                        mContext.resources.getString(
                            R.string.total_used_enable_1,
                            arrayLongTime.first,
                            arrayLongTime.second
                        )
                    } else if (arrayLongTime.first ?: 0 > 1 && arrayLongTime.second?:0 > 1) {
                        mContext.resources.getString(
                            R.string.total_used_enable_4,
                            arrayLongTime.first,
                            arrayLongTime.second
                        )
                    } else if (arrayLongTime.first == 1 && arrayLongTime.second?:0 > 1) {
                        mContext.resources.getString(
                            R.string.total_used_enable_2,
                            arrayLongTime.first,
                            arrayLongTime.second
                        )
                    } else if (arrayLongTime.first?:0 > 1 && arrayLongTime.second == 1) {
                        mContext.resources.getString(
                            R.string.total_used_enable_3,
                            arrayLongTime.first,
                            arrayLongTime.second
                        )
                    } else if (arrayLongTime.first == 0) {
                        mContext.resources.getQuantityString(
                            R.plurals.total_used_enable_minute,
                            arrayLongTime.second!!,
                            arrayLongTime.second
                        )
                    } else if (arrayLongTime.second == 0) {
                        mContext.resources.getQuantityString(
                            R.plurals.total_used_enable_hour,
                            arrayLongTime.first!!,
                            arrayLongTime.first
                        )
                    } else {
                        mContext.resources.getString(
                            R.string.total_used_enable_4,
                            arrayLongTime.first,
                            arrayLongTime.second
                        )
                    }
                    // The window line is the same as in the single-app case, followed on a new
                    // line by the wording chosen above.
                    appListContent.summary = mContext.getString(R.string.allday) + " " + mContext.resources.getString(
                        R.string.stop_time_list_item_content,
                        CommonUtil.refreshTimeFormat(mContext, sleepEndTime, false),
                        CommonUtil.refreshTimeFormat(mContext, sleepStartTime, sleepEndTime > sleepStartTime)) + "\n" + strTime
                }
            } else {
                // The limit time is longer than the usable span, so only the window is shown,
                // followed by the used_enable text and no duration.
                appListContent.summary = mContext.resources.getString(
                    R.string.stop_time_list_item_content,
                    CommonUtil.refreshTimeFormat(mContext, sleepEndTime, false),
                    CommonUtil.refreshTimeFormat(mContext, sleepStartTime, sleepEndTime > sleepStartTime)) + " " + mContext.getString(R.string.used_enable)
            }

        } else if (item.limitSwitch == 0 && item.sleepTimeSwitch == 1) {
            // Only the sleep window is on, so the all-day label is joined directly to the window
            // text, followed by used_enable.
            appListContent.summary =
                mContext.getString(R.string.allday) + mContext.resources.getString(R.string.stop_time_list_item_content, CommonUtil.refreshTimeFormat(mContext, sleepEndTime, false), CommonUtil.refreshTimeFormat(mContext, sleepStartTime, sleepEndTime > sleepStartTime)) + " " + mContext.getString(R.string.used_enable)
        } else if (item.limitContents.size<=1 && (item.limitContents.firstOrNull()?.limitAppCount ?: 0) <=1){
            appListContent.summary = mContext.getString(
                R.string.time_manager_app_limit_can_user_times_new,
                getHourAndMinutes(mContext,item.limitTime)
            )
        }else {
            // The pair selects the wording in the same way as in the all-day case above, but from
            // the can_user_times_new_total resources, and the result alone becomes the summary.
            val arrayLongTime = getHourAndMinutesPair(mContext, item.limitTime)
            var strTime = ""
            strTime = if (arrayLongTime.first == 0 && arrayLongTime.second == 0) {
                mContext.resources.getQuantityString(R.plurals.time_manager_app_limit_can_user_times_new_total_minute, 1, 0)
            } else if (arrayLongTime.first == 1 && arrayLongTime.second == 1) {
                mContext.resources.getString(R.string.time_manager_app_limit_can_user_times_new_total_1, arrayLongTime.first, arrayLongTime.second)
            } else if (arrayLongTime.first?:0 > 1&& arrayLongTime.second?:0 > 1) {
                mContext.resources.getString(R.string.time_manager_app_limit_can_user_times_new_total_4, arrayLongTime.first, arrayLongTime.second)
            } else if (arrayLongTime.first == 1 && arrayLongTime.second?:0 > 1) {
                mContext.resources.getString(R.string.time_manager_app_limit_can_user_times_new_total_2, arrayLongTime.first, arrayLongTime.second)
            } else if (arrayLongTime.first?:0 > 1&& arrayLongTime.second == 1) {
                mContext.resources.getString(R.string.time_manager_app_limit_can_user_times_new_total_3, arrayLongTime.first, arrayLongTime.second)
            } else if (arrayLongTime.first == 0) {
                mContext.resources.getQuantityString(R.plurals.time_manager_app_limit_can_user_times_new_total_minute,
                    arrayLongTime.second!!,arrayLongTime.second)
            } else if (arrayLongTime.second == 0) {
                mContext.resources.getQuantityString(R.plurals.time_manager_app_limit_can_user_times_new_total_hour,
                    arrayLongTime.first!!,arrayLongTime.first)
            } else {
                mContext.resources.getQuantityString(R.plurals.time_manager_app_limit_can_user_times_new_total_minute,
                    arrayLongTime.first!!,arrayLongTime.second)
            }
            appListContent.summary = strTime
        }
        appListContent.subtitle = item.subTitle
        val appIcon = holder.getView<ImageView>(R.id.app_icon)
        // The icon is decoded from bitmapIconByte only when the entry has limit contents;
        // otherwise the image view is left unchanged. When the bytes are null, a one-byte array
        // and a length of 1 are passed instead.
        if (item.limitContents.isNotEmpty()) {
            appIcon.setImageBitmap(
                BitmapFactory.decodeByteArray(
                    item.bitmapIconByte?:ByteArray(1), 0, item.bitmapIconByte?.size ?:1
                )
            )
        }
        holder.itemView.background = CommonUtil.getVListItemSelectorDrawable()
        // The start padding depends on card mode: the card inner offset when cards are enabled,
        // else the outer offset. Top, end and bottom padding are all set to 0.
        val paddingSide = if (CommonUtil.isCardEnable()) {
            mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0)
        } else {
            mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset)
        }
        holder.itemView.setPadding(paddingSide, 0, 0, 0)
    }

    /**
     * 按睡眠开始与结束时间算出的时长（考虑跨天）是否不小于限制时长
     */
    private fun isFullTime(lc: LimitContents, sleepStartTime: Int, sleepEndTime: Int): Boolean {
        // Usable span from the sleep end to the sleep start in milliseconds: same day when start > end,
        // otherwise past midnight, for example end 8h and start 1h30 give 24h − 8h + 1h30 = 17h30.
        val time: Int
        time = if (sleepStartTime > sleepEndTime) {
            sleepStartTime - sleepEndTime
        } else {
            DateUtils.DAY_IN_MILLIS.toInt() - lc.sleepEndTime + lc.sleepStartTime
        }
        // Equality counts as full: a span of 17h30 against a limit of 17h30 returns true.
        return time >= lc.limitTime
    }



}
