/*
 * Holds one gaze row with an app icon, a name, a formatted concentration time and a progress bar.
 * Views are looked up once in init, where the bar's drawable is chosen by whether cards are
 * enabled. bindView then fills them from a GazeItemDTO, showing its concentration time as a share
 * of the longest time passed in.
 */
package com.vivo.usage_stats.remindrecord.item

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.dto.BaseRemindItemDTO
import com.vivo.usage_stats.data.dto.GazeItemDTO
import com.vivo.usage_stats.utils.TimeManagerDateUtils

class GazeItemViewHollder constructor(
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    private var appIconIv: ImageView? = null

    private var appNameTv: TextView? = null

    private var appUsedTimeTv: TextView? = null

    private var appUsedTimeProgressBar: ProgressBar? = null

    private fun initView() {
        appIconIv = itemView.findViewById(R.id.gaze_record_item_app_icon_iv)
        appNameTv = itemView.findViewById(R.id.gaze_record_item_app_name_tv)
        appUsedTimeTv = itemView.findViewById(R.id.gaze_record_item_app_used_time_tv)
        appUsedTimeProgressBar = itemView.findViewById(R.id.gaze_record_item_app_used_time_iv)
        // With cards on, the bar gets the card drawable and the card corner style; otherwise it
        // gets the plain drawable.
        if (CommonUtil.isCardEnable()) {
            appUsedTimeProgressBar?.progressDrawable = AppCompatResources.getDrawable(
                itemView.context,
                R.drawable.time_manager_progress_indeterminate_horizontal_rom15_0
            )
            SystemFilletManager.setCardDifferentGear(
                appUsedTimeProgressBar,
                1,
                SystemFilletManager.filletLevel()
            )
        } else {
            appUsedTimeProgressBar?.progressDrawable = AppCompatResources.getDrawable(
                itemView.context,
                R.drawable.time_manager_progress_indeterminate_horizontal)
        }
    }

    init {
        initView()
    }

    fun bindView(remindItemDTO: BaseRemindItemDTO?, maxDuration: Long) {
        // Any other record type leaves the views untouched, so a recycled holder keeps its earlier
        // content.
        if (remindItemDTO is GazeItemDTO) {
            TimeManagerUtils.loadAppIcon(remindItemDTO.appIcon, appIconIv!!)
            appNameTv!!.text = remindItemDTO.appName
            appUsedTimeTv!!.text =
                TimeManagerDateUtils.timeFormatForHourAndMinute(remindItemDTO.concentrationTime, itemView.context)
            // Progress is the truncated percent of maxDuration. Example: concentrationTime 45 with
            // maxDuration 60 gives 75.0, so progress is 75.
            appUsedTimeProgressBar!!.progress = (100 * (remindItemDTO.concentrationTime / (maxDuration * 1.0f))).toInt()
        }
    }
}
