/*
 * Styles a list item either as one section of a rounded card group or as a plain list row,
 * choosing between them through CommonUtil.isCardEnable(). The constructor reads the ListContent
 * styleable flags and calls the increasePadding* methods. Those methods either hand off to
 * setCardStyle or set top and bottom padding, divider visibility and a matching background
 * themselves. mShowItemSelector must be set before they run, because it picks between the selector
 * and the plain background. setCardMargin and setCardTopMargin adjust the item's layout margins
 * and need margin-type layout params.
 */
package com.vivo.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.dimen.ResponsiveState
import com.torviria.widget.listitem.VListContent
import com.vivo.common.R
import com.vivo.common.util.CommonUtil

/**
 * 列表项视图：卡片样式开启时使用卡片背景、边距和分割线，否则使用普通列表样式
 */
open class ListContent : VListContent {

    /**
     * Padding that the increasePadding* methods apply above, below or on both sides on their
     * non-setCardStyle branch; property initialisers run before the constructor body, so the value
     * is ready there.
     */
    private val mDefaultPadding = CommonUtil.dip2px(context, 4f)
    private var mShowItemSelector = false


    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListContent)
        // Read first because the increasePadding* calls below use it to choose a selector or a
        // plain background.
        mShowItemSelector = typedArray.getBoolean(R.styleable.ListContent_showAppItemSelector, false)

        if (CommonUtil.isCardEnable()) {
            val showDividerLine = typedArray.getBoolean(R.styleable.ListContent_show_divider_line, false)
            val increasePaddingTop = typedArray.getBoolean(R.styleable.ListContent_increasePaddingTop, false)
            val increasePaddingBottom = typedArray.getBoolean(R.styleable.ListContent_increasePaddingBottom, false)
            val increasePaddingVertical = typedArray.getBoolean(R.styleable.ListContent_increasePaddingVertical, false)
            setMarginStartAndEnd(CommonUtil.dip2px(context, 14f))
            // Sets the starting divider state; any increasePadding* call that follows on the
            // non-setCardStyle path overwrites it.
            showDividerLine(showDividerLine, true)
            // The flags are applied in the order top, bottom, vertical, so on the non-setCardStyle
            // path the last one set keeps its padding, divider and background; e.g. top and
            // vertical both true leave the vertical style.
            if (increasePaddingTop) {
                increasePaddingTop()
            }
            if (increasePaddingBottom) {
                increasePaddingBottom()
            }
            if (increasePaddingVertical) {
                increasePaddingVertical()
            }
            // A selector item with no position flag gets the middle style: no extra padding and
            // the divider shown.
            if (mShowItemSelector && !increasePaddingTop && !increasePaddingBottom && !increasePaddingVertical) {
                increasePaddingMiddle()
            }
        } else {
            if (mShowItemSelector) {
                showListItemSelector()
            }
            // Outside card mode the divider is hidden at construction whatever the attributes say.
            showDividerLine(false, true)
        }
        typedArray.recycle()
    }

    override fun setArrowBlueWidgetColor(colorStateList: ColorStateList?) {
    }

    override fun setTextWidgetStr(arrowTextStr: String?) {
    }

    override fun setTextWidgetColor(arrowTextColor: ColorStateList?) {
    }

    override fun setLoadingVisible(visible: Boolean) {
    }

    override fun filterBreakPoint(breakPoints: IntArray?, paramConfiguration: Configuration?, paramResponsiveState: ResponsiveState?, paramObject: Any?): Boolean {
        return false
    }

    /**
     * Bottom section: no top padding, default padding below and no divider. Like the other
     * increasePadding* methods, it does nothing when card mode is off.
     */
    fun increasePaddingBottom() {
        if (!CommonUtil.isCardEnable()) {
            return
        }
        if (CommonUtil.isVivoPhone()) {
            // 底部卡片样式
            setCardStyle(3)
        } else {
            super.increasePaddingTop(0)
            super.increasePaddingBottom(mDefaultPadding)
            super.showDividerLine(false, true)
            background = if (mShowItemSelector) {
                ContextCompat.getDrawable(context, R.drawable.list_item_circle_bottom_selector_rom15_0)
            } else {
                ContextCompat.getDrawable(context, R.drawable.background_bottom_round_circle_rom15_0)
            }
        }
    }

    /**
     * Middle section: zero padding with the divider shown, so consecutive middle items sit flush
     * and are separated only by the divider; revertPadding also uses this style.
     */
    fun increasePaddingMiddle() {
        if (!CommonUtil.isCardEnable()) {
            return
        }
        if (CommonUtil.isVivoPhone()) {
            // 中间卡片样式
            setCardStyle(4)
        } else {
            super.increasePaddingTop(0)
            super.increasePaddingBottom(0)
            super.showDividerLine(true, true)

            background = if (mShowItemSelector) {
                ContextCompat.getDrawable(context, R.drawable.list_item_selector_rom15_0)
            } else {
                ContextCompat.getDrawable(context, R.drawable.background_right_angle_rom15_0)
            }
        }
    }

    /**
     * Top section: default padding above only, with the divider shown below.
     */
    fun increasePaddingTop() {
        if (!CommonUtil.isCardEnable()) {
            return
        }
        if (CommonUtil.isVivoPhone()) {
            // 顶部卡片样式
            setCardStyle(2)
        } else {
            super.increasePaddingTop(mDefaultPadding)
            super.increasePaddingBottom(0)
            super.showDividerLine(true, true)

            background = if (mShowItemSelector) {
                ContextCompat.getDrawable(context, R.drawable.list_item_circle_top_selector_rom15_0)
            } else {
                ContextCompat.getDrawable(context, R.drawable.background_top_round_circle_rom15_0)
            }
        }
    }

    /**
     * Standalone card: default padding above and below and no divider.
     */
    fun increasePaddingVertical() {
        if (!CommonUtil.isCardEnable()) {
            return
        }
        if (CommonUtil.isVivoPhone()) {
            // 独立卡片样式（上下均为圆角）
            setCardStyle(1)
        } else {
            super.increasePaddingTop(mDefaultPadding)
            super.increasePaddingBottom(mDefaultPadding)
            super.showDividerLine(false, true)

            background = if (mShowItemSelector) {
                ContextCompat.getDrawable(context, R.drawable.list_item_circle_selector_rom15_0)
            } else {
                ContextCompat.getDrawable(context, R.drawable.background_round_circle_rom15_0)
            }
        }
    }

    /**
     * Restores the middle style, which is the same state the constructor gives a selector item
     * that has no position flag.
     */
    fun revertPadding() {
        increasePaddingMiddle()
    }

    /**
     * 设置、配置外部容器的左右图距离
     */
    fun setCardMargin(margin: Int? = null) {
        // A non-null argument wins; otherwise card mode reads the outer offset dimension and plain
        // mode uses 0, so calling setCardMargin() outside card mode clears both side margins.
        val margin = margin ?: if (CommonUtil.isCardEnable()) {
            context.resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0)
        } else {
            0
        }
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The cast needs layout params that are already set and of margin type; otherwise it
            // throws.
            marginStart = margin
            marginEnd = margin
            // Assigning the edited params back makes the view request a new layout with the new
            // margins.
            layoutParams = this
        }
    }

    /**
     * 设置、配置外部容器的顶距离
     */
    fun setCardTopMargin(margin: Int? = null) {
        // Unlike setCardMargin, the fallback is never zero, because card mode and plain mode each
        // read their own offset dimension.
        val margin = margin ?: if (CommonUtil.isCardEnable()) {
            context.resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.torviria_card_offset)
        }
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = margin
            layoutParams = this
        }
    }

    /**
     * Does nothing outside card mode; in card mode it redraws the item after changing the divider.
     */
    fun showDividerLine(showDividerLine: Boolean) {
        if (!CommonUtil.isCardEnable()) return
        showDividerLine(showDividerLine, true)
        invalidate()
    }

    /**
     * Picks the card or plain selector variant by card mode; mShowItemSelector is left unchanged,
     * so later increasePadding* calls still choose backgrounds by the constructor's flag.
     */
    fun showItemSelector() {
        if (CommonUtil.isCardEnable()) {
            showCardListItemSelector()
        } else {
            showListItemSelector()
        }
    }

}
