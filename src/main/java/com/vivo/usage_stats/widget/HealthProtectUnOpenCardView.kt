/*
 * Shows a card with a title and a subtitle, the title carrying a trailing arrow icon, and resizes
 * its text and spacing when asked. The constructor inflates the layout, caches the views and
 * builds the arrow through SymbolUtils. eyeProtectGears and resetViewSizeByRatio both multiply
 * fixed base text sizes by the given ratio. Only resetViewSizeByRatio also resizes the spacer.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.utils.ViewRatioTool

class HealthProtectUnOpenCardView(private val mContext: Context, attrs: AttributeSet?) : ConstraintLayout(mContext, attrs) {
    /**
     * These are base sizes before scaling. Neither method changes them, so repeated calls always
     * scale from the same starting point.
     */
    private var titleSize: Float
    private var subTitleSize: Float

    private var rightIcon: ImageView? = null
    private var title: FcTextView? = null
    private var subTitle: FcTextView? = null

    private var mSpace: Space? = null

    init {
        titleSize = 14f
        subTitleSize = 11f
        val view = LayoutInflater.from(mContext).inflate(R.layout.health_protect_un_open_card_view_layout, this)
        rightIcon = view.findViewById(R.id.right_icon)
        title = view.findViewById(R.id.open_health_protect_tv)
        subTitle = view.findViewById(R.id.open_health_protect_sub_title_tv)

        mSpace = findViewById<Space>(R.id.space)

        val drawable = SymbolUtils.getSymbolDrawable(
            context,
            SymbolType.VTABLAYOUT_SUBTITLE_ICON,
            1062184,
            true,
            true,
            false,
            false,
            R.drawable.open_health_protect_arrow,
            R.color.torviria_theme_primary_color_green_rom15_0,
            0,
            FontSizeLimitUtils.FONT_GEARS_THREE
        )
        // If SymbolUtils returns null, the title is left without an icon.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // The drawable goes in the end slot, so it shows after the title text.
            title?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }


    /**
     * Looks the two text views up by id from the root view and passes each base size times ratio,
     * with the FONT_GEARS_THREE gear, to FontSizeLimitUtils.
     */
    fun eyeProtectGears(ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, getRootView().findViewById(R.id.open_health_protect_tv),
            FontSizeLimitUtils.FONT_GEARS_THREE, titleSize * ratio
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, getRootView().findViewById(R.id.open_health_protect_sub_title_tv),
            FontSizeLimitUtils.FONT_GEARS_THREE, subTitleSize * ratio
        )
    }

    fun resetViewSizeByRatio(ratio: Float) {
        // At ratio 1.2 the title gets 16.8 and the subtitle 13.2, both with the FONT_GEARS_THREE
        // gear.
        title?.setHomeWidgetTextSize(titleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        subTitle?.setHomeWidgetTextSize(subTitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)

        mSpace?.let {
            with(ViewRatioTool) { it.setWHRes(0, R.dimen.space_height, ratio) }
        }
    }
}
