package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import com.torviria.widget.responsive.VGridLinearLayout

/**
 * The app's responsive linear layout: VGridLinearLayout with the card style, indent type and
 * offset of its grid delegate set from the page.
 */
open class GridLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VGridLinearLayout(context, attrs, defStyleAttr) {
}
