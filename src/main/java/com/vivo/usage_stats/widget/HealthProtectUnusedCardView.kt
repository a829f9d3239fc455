/*
 * Shows an empty-usage card with an icon and one text line, and scales both by a ratio when asked.
 * The constructor inflates the layout, caches the views and applies the base text size of 12 with
 * the FONT_GEARS_FIVE gear. eyeProtectGears repeats that step with a scaled size.
 * resetViewSizeByRatio resizes the icon, its top margin and the text.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R

class HealthProtectUnusedCardView(private val mContext: Context, attrs: AttributeSet?) :
    ConstraintLayout(mContext, attrs) {
    private var notUsedIcon: ImageView? = null
    private var notUsedText: FcTextView? = null
    /**
     * This base size is never reassigned, so every call scales from 12.
     */
    private var originTvSize: Float = 12f
    private var iconSize: Int = 0
    private var constraintLayout : ConstraintLayout? = null

    init {
        iconSize = resources.getDimensionPixelOffset(R.dimen.home_health_unused_icon_size)
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.health_protect_un_used_card_view_layout, this)
        notUsedIcon = view.findViewById(R.id.eye_notused_icon)
        notUsedText = view.findViewById(R.id.tv_empty_usage)
        constraintLayout = view.findViewById(R.id.health_protect_un_used_card_view_constraint)
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, view.findViewById(R.id.tv_empty_usage),
            FontSizeLimitUtils.FONT_GEARS_FIVE, originTvSize
        )
    }

    fun eyeProtectGears(ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            getRootView().findViewById(R.id.tv_empty_usage),
            FontSizeLimitUtils.FONT_GEARS_FIVE,
            originTvSize * ratio
        )
    }

    fun resetViewSizeByRatio(ratio: Float) {
        notUsedIcon?.let {
            // Casts to ConstraintLayout.LayoutParams so topMargin can be set. For example, at
            // ratio 0.5 an 80 px iconSize becomes a 40 by 40 px icon, and the common_margin_54
            // margin is halved too.
            val layoutParams: LayoutParams = it.getLayoutParams() as LayoutParams
            layoutParams.width = (iconSize * ratio).toInt()
            layoutParams.height = (iconSize * ratio).toInt()
            layoutParams.topMargin = (it.resources.getDimensionPixelOffset(R.dimen.common_margin_54) * ratio).toInt()
            it.setLayoutParams(layoutParams)
        }
        notUsedText?.setHomeWidgetTextSize(originTvSize * ratio, FontSizeLimitUtils.FONT_GEARS_FIVE)
    }
}
