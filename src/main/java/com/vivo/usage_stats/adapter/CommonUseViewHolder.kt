package com.vivo.usage_stats.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.utils.TimeManagerDateUtils

class CommonUseViewHolder(
        itemView: View,
        val mContext: Context) : RecyclerView.ViewHolder(itemView) {

    var mIconView: ImageView = itemView.findViewById(R.id.app_icon)
    var mTagFirst: ImageView = itemView.findViewById(R.id.tag_first)

    var mTextValue: TextView = itemView.findViewById(R.id.value_text)

    var mUsageHourTime: TextView = itemView.findViewById(R.id.usageHourTime)
    var mUsageHourUnit: TextView = itemView.findViewById(R.id.usageHourUnit)
    var mUsageMinuteTime: TextView = itemView.findViewById(R.id.usageMinuteTime)
    var mUsageMinUnit: TextView = itemView.findViewById(R.id.usageMinUnit)
    fun onBindItemView(appUsageInfo: AppUsageInfo, position: Int) {
        val appIcon = appUsageInfo.appIcon
        TimeManagerUtils.loadAppIcon(appIcon, mIconView)
        // Only the first row, at position 0, gets the tag; the others hide it so recycled views do
        // not keep it.
        mTagFirst.visibility = if (position == 0) View.VISIBLE else View.GONE
        setTimeShow(
            TimeManagerDateUtils.timeFormatOnlyDeal(appUsageInfo.values),
                appUsageInfo.values)
    }

    /**
     * 将一天转换得到的时间数据进行时间格式化
     *  "h小时mm分钟" 这种格式是 连着显示和下面的格式是不一样的
     */
    fun setTimeShow(timeParams: Array<Int>, time: Long) {
        // timeParams is read as [hours, minutes], split from the same value passed as time.
        val hour: Int = timeParams[0]
        val min: Int = timeParams[1]
        var isShow = 0 // 0 都显示 1只显示分钟

        // Zero or negative time shows "0" minutes; any positive time takes one of three layouts.
        if(time > 0) {
            if (hour > 0) {
                mUsageHourTime.visibility = View.VISIBLE
                mUsageHourUnit.visibility = View.VISIBLE
                mUsageHourTime.text = hour.toString()
            } else {
                mUsageHourTime.visibility = View.GONE
                mUsageHourUnit.visibility = View.GONE
                // No hours, so the minute part must always show, even when it is zero.
                isShow = 1
            }

            if (min > 0) {// 有分钟显示具体分钟数
                mUsageMinuteTime.visibility = View.VISIBLE
                mUsageMinUnit.visibility = View.VISIBLE
                mUsageMinuteTime.text = min.toString()
            } else if(isShow == 0) {//0的时候显示时，分钟都不显示，时是显示的
                mUsageMinuteTime.visibility = View.GONE
                mUsageMinUnit.visibility = View.GONE
                // Returns early, so the minute unit text below is not set in this case.
                return
            } else {
                // 显示的是 不足1分钟
                mUsageMinuteTime.visibility = View.VISIBLE
                mUsageMinUnit.visibility = View.VISIBLE
                mUsageMinuteTime.text = mContext.getString(R.string.home_time_less_minute)
            }
        } else {// 0 就显示0分钟
            mUsageHourTime.visibility = View.GONE
            mUsageHourUnit.visibility = View.GONE
            mUsageMinuteTime.visibility = View.VISIBLE
            mUsageMinUnit.visibility = View.VISIBLE
            mUsageMinuteTime.text = "0"
        }
        // The unit is set on every path except whole hours, where it is hidden anyway.
        mUsageMinUnit.text = mContext.getString(R.string.minute_text)
    }


}
