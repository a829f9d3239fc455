package com.vivo.common.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The step bar of the minor-mode guide: how many of its steps are done. */
class MinorGuideProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    /** The number of steps of the guide. */
    fun setProgressMax(steps: Int) {
        max = steps
    }
}
