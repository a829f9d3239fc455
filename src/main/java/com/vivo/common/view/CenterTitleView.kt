package com.vivo.common.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.vivo.common.R

/**
 * The title bar of the edit pages: BBKTitleView's cancel text on the left, title in the middle and
 * done text on the right, whose done text can be turned off until there is something to save.
 */
class CenterTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BBKTitleView(context, attrs, defStyleAttr) {

    init {
        // BBKTitleView shows its side texts only once they are set.
        setLeftText(context.getString(R.string.cancel))
        setRightText(context.getString(R.string.done))
    }

    fun setLeftOnClickListener(function: (View) -> Unit) = setOnLeftClickListener(function)

    /** Turns the right text on or off; off it is dimmed and takes no clicks. */
    fun setRightButtonEnable(enable: Boolean) {
        getRightText().isEnabled = enable
        getRightText().alpha = if (enable) 1f else 0.3f
    }

    fun setLeftTextBold() {
        getLeftText().typeface = Typeface.DEFAULT_BOLD
    }

    fun setRightTextBold() {
        getRightText().typeface = Typeface.DEFAULT_BOLD
    }
}
