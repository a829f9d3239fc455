package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import com.torviria.widget.responsive.VGridRelativeLayout

/**
 * The app's responsive relative layout: VGridRelativeLayout with the card style, indent type and
 * offset of its grid delegate set from the page.
 */
open class GridRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VGridRelativeLayout(context, attrs, defStyleAttr) {
}
