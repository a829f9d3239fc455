/*
 * Shows a card with a centre icon and a title. The card inflates its layout into itself and keeps
 * both views, and it reads the icon's base pixel size once at construction. resetViewSizeByRatio
 * scales the title text, the icon size and the icon's top margin by a single factor.
 * usageTimeGears passes the same scaled title size to FontSizeLimitUtils.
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

class TimeManagerUnLimitCardView(private val mContext: Context, attrs: AttributeSet?) :
    ConstraintLayout(mContext, attrs) {

    companion object {
        private const val TAG = "FC.TimeManagerUnLimitCardView"
    }

    private var centerIcon: ImageView? = null
    private var titleTv: FcTextView? = null
    private var mNoDataIconSize: Int = 0
    private var mNoDataTitleSize = 12F

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.time_manager_un_limit_card_view_layout, this)
        centerIcon = view.findViewById(R.id.remain_center_icon)
        titleTv = view.findViewById(R.id.no_limit_time_tv)
        mNoDataIconSize = resources.getDimensionPixelSize(R.dimen.home_remaining_no_data_icon_size)
    }

    /**
     * Each base size is multiplied by ratio, and pixel values are truncated by toInt. For example,
     * with ratio 1.25 the title goes from 12 to 15 and a 40 px icon becomes 50 px.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        if (titleTv != null) {
            titleTv!!.setHomeWidgetTextSize(mNoDataTitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_FIVE)
        }
        if(centerIcon != null) {
            // The cast requires the icon's parent to be a ConstraintLayout, otherwise it throws.
            // Reassigning layoutParams is what makes the new size and margin apply.
            centerIcon!!.layoutParams = (centerIcon!!.layoutParams as LayoutParams).apply {
                this.width = (mNoDataIconSize * ratio).toInt()
                this.height = (mNoDataIconSize * ratio).toInt()
                this.topMargin = (centerIcon!!.resources.getDimensionPixelOffset(R.dimen.common_margin_54) * ratio).toInt()
            }
        }
    }

    /**
     * The title is found by id from the top of the view hierarchy, not through titleTv.
     */
    fun usageTimeGears(ratio: Float) {
        if (context != null) {
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context,
                rootView.findViewById(R.id.no_limit_time_tv),
                FontSizeLimitUtils.FONT_GEARS_FIVE,
                mNoDataTitleSize * ratio
            )
        }
    }
}
