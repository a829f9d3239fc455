package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.vivo.common.R

/** Says that a search found nothing; it fades in each time a search comes back empty. */
class NoSearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        if (text.isNullOrEmpty()) setText(R.string.common_no_search_result)
        gravity = Gravity.CENTER
    }

    fun doNoSearchResultAnim() {
        alpha = 0f
        animate().alpha(1f).setDuration(250).start()
    }

    /** Puts the message a fifth of the window height down, so it keeps its place after a size change. */
    fun adaptNoSearchResultViewLayout() {
        setPadding(paddingLeft, resources.displayMetrics.heightPixels / 5, paddingRight, paddingBottom)
    }
}
