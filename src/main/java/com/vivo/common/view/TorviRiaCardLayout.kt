package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.vivo.common.util.CommonUtil

/**
 * A card of the settings pages: a linear layout whose margins the page sets once it knows the card
 * look it shows (side margins for a card, a gap above it, or the about page's card).
 */
open class TorviRiaCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Gives the card its side margins, 16 dp each. */
    fun setCardMargin() = updateMargins { marginStart = dp(16f); marginEnd = dp(16f) }

    /** Leaves a gap above the card, 12 dp unless given in px. */
    @JvmOverloads
    fun setCardTopMargin(top: Int = dp(12f)) = updateMargins { topMargin = top }

    /** The about page's card: side margins and a gap of 24 dp above it. */
    fun setCardAboutMargin() {
        setCardMargin()
        setCardTopMargin(dp(24f))
    }

    private fun dp(value: Float): Int = CommonUtil.dip2px(context, value)

    private fun updateMargins(change: ViewGroup.MarginLayoutParams.() -> Unit) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.change()
        layoutParams = params
    }
}
