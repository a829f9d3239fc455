/*
 * Holds one health row showing a protect time, a protect type and an icon for the protect info.
 * init finds the two text views once. bindView fills the texts from a HealthItemDTO and then sets
 * the icon, which is built from the protect info and sized and padded beside the type text.
 */
package com.vivo.usage_stats.remindrecord.item

import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torviria.core.utils.VPixelUtils
import com.vivo.common.CommonOperation
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.dto.BaseRemindItemDTO
import com.vivo.usage_stats.data.dto.HealthItemDTO
import com.vivo.usage_stats.utils.RemindUtils

class HealthItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var timestampTv: TextView? = null

    private var remindTypeTv: TextView? = null

    private fun initView(itemView: View) {
        timestampTv = itemView.findViewById(R.id.health_item_date_tv)
        remindTypeTv = itemView.findViewById(R.id.health_item_type_tv)
    }

    init {
        initView(itemView)
    }

    private fun setRemindTypeDrawable(protectInfo: String) {
        try {
            val height = 12f
            val weight = 400
            val iconWith = 18f
            val leftMargin = 8.0f
            // A null drawable clears any icon left from an earlier bind. It then returns before
            // any padding is changed.
            val iconDrawable = RemindUtils.getRemindTypeSymbolDrawable(
                protectInfo,
                VPixelUtils.sp2px(CommonOperation.applicationContext, height),
                weight,
                RemindUtils.getDetailRemindSymbolToken(protectInfo)
            ) ?: run {
                remindTypeTv?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                return
            }
            remindTypeTv?.apply {
                val iconWidth: Int = VPixelUtils.dp2Px(itemView.context, iconWith)
                iconDrawable.setBounds(Rect(0, 0, iconWidth, iconWidth))
                setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
                // The gap centres an 18 dp icon in a slot that is the icon plus two 8 dp margins.
                // That is half of 34 dp, less half the drawable's intrinsic width when that width
                // is positive.
                var compoundDrawablePadding = VPixelUtils.dp2Px(itemView.context, (iconWith + leftMargin * 2)) / 2
                if (iconDrawable.intrinsicWidth > 0) {
                    compoundDrawablePadding -= (iconDrawable.intrinsicWidth) / 2
                }
                this.compoundDrawablePadding = compoundDrawablePadding
                // The left padding adds one more 8 dp margin to that gap and keeps the other three
                // sides as they are.
                setPadding(
                    compoundDrawablePadding + VPixelUtils.dp2Px(itemView.context, leftMargin),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }
        } catch (e: Exception) {
        }
    }

    fun bindView(healthItemDTO: BaseRemindItemDTO) {
        FCLogUtil.d("HealthItemViewHolder", "bindView healthDTO = $healthItemDTO")
        if (healthItemDTO is HealthItemDTO) {
            timestampTv!!.text = healthItemDTO.protectTime
            remindTypeTv!!.text = healthItemDTO.protectType
            setRemindTypeDrawable(healthItemDTO.protectInfo ?: "")
        }
    }
}
