package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import app.dimen.GridDelegate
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

    private val gridDelegate: GridDelegate
        get() = gridContainer as GridDelegate

    fun setCardStyle(isCard: Boolean) = gridDelegate.setCardStyle(isCard)

    fun setIndentType(indentType: Int) = gridDelegate.setIndentType(indentType)

    fun setOffset(offset: Int) = gridDelegate.setOffset(offset)

    fun setGridIndent(isGridIndent: Boolean) = gridDelegate.setGridIndent(isGridIndent)
}
