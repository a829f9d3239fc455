/*
 * Shows a card with a corner icon, a title and a subtitle. The card inflates its layout into
 * itself, keeps the three views, and reads the icon's base pixel size at construction. The
 * constructor also builds a symbol drawable, passing set_avaliable_time_arrow and a text colour
 * resource, and attaches it to the right of the title. resetViewSizeByRatio scales both text
 * sizes, the subtitle width and the icon size by one factor. usageTimeGears sends the same scaled
 * text sizes to FontSizeLimitUtils for both text views.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R

class TimeManagerUnOpenCardView(private val mContext: Context, attrs: AttributeSet?) :
    ConstraintLayout(mContext, attrs) {

    companion object {
        private const val TAG = "FC.TimeManagerUnOpenCardView"
    }

    private var topRightIcon: ImageView? = null
    private var title: FcTextView? = null
    private var subTile: FcTextView? = null
    private var mNotOpenRightIconSize: Int = 0

    /**
     * These are base text sizes at ratio 1. Both resetViewSizeByRatio and usageTimeGears multiply
     * them by the ratio they receive.
     */
    private var mNotOpenSubtitleSize = 11F
    private var mNotOpenTitleSize = 14F

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.time_manager_un_open_card_view_layout, this)
        topRightIcon = view.findViewById(R.id.remaining_top_right_icon)
        title = view.findViewById(R.id.set_available_time_tv)
        subTile = view.findViewById(R.id.set_available_time_sub_title_tv)
        mNotOpenRightIconSize =
            resources.getDimensionPixelSize(R.dimen.home_remaining_not_open_right_icon_size)

        val drawable = SymbolUtils.getSymbolDrawable(
            context, SymbolType.VTABLAYOUT_SUBTITLE_ICON, 1062184, true,
            true, false, false, R.drawable.set_avaliable_time_arrow,
            R.color.text_color_set_avaliable_time, 0,
            FontSizeLimitUtils.FONT_GEARS_THREE, null, 0, 0, null,
            null
        )
        // If the drawable is null it is skipped, and the title keeps no trailing image. Otherwise
        // its bounds are set to its intrinsic size before it is placed in the right-hand slot.
        drawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            title?.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
        }
    }

    fun resetViewSizeByRatio(ratio: Float) {
        if (title != null) {
            title!!.setHomeWidgetTextSize(mNotOpenTitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        }
        if(subTile != null) {
            subTile!!.setHomeWidgetTextSize(mNotOpenSubtitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        }
        subTile?.let {
            // The subtitle width is home_widget_content_width scaled by ratio, truncated to whole
            // pixels. For example, 300 px × 0.8 gives 240 px. The cast requires ConstraintLayout
            // params.
            it.layoutParams = (it.layoutParams as LayoutParams).apply {
                this.width = (it.resources.getDimensionPixelSize(R.dimen.home_widget_content_width) * ratio).toInt()
            }
        }

        if (topRightIcon != null) {
            topRightIcon!!.layoutParams = (topRightIcon!!.layoutParams as LayoutParams).apply {
                this.width = (mNotOpenRightIconSize * ratio).toInt()
                this.height = (mNotOpenRightIconSize * ratio).toInt()
            }
        }
    }

    /**
     * Both text views get their scaled sizes with the same gear. They are looked up by id from the
     * top of the view hierarchy rather than through the title and subTile fields.
     */
    fun usageTimeGears(ratio: Float) {
        if (context != null) {
            FontSizeLimitUtils.resetFontsizeIfneeded(
                mContext,
                rootView.findViewById(R.id.set_available_time_tv),
                FontSizeLimitUtils.FONT_GEARS_THREE,
                mNotOpenTitleSize * ratio
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                mContext,
                rootView.findViewById(R.id.set_available_time_sub_title_tv),
                FontSizeLimitUtils.FONT_GEARS_THREE,
                mNotOpenSubtitleSize * ratio
            )
        }
    }
}
