package com.vivo.usage_stats.widget

import android.content.Context
import android.util.AttributeSet

/** A full-height list that does not scroll by itself: its page scrolls it. */
class TMListViewForNoScroll @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TMListViewForScrollView(context, attrs, defStyleAttr) {
    init {
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }
}
