package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet

/** A settings row of the app's card lists with a switch at its end (the list item's type 3). */
class VSwitchListContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListContent(context, attrs) {

    init {
        setWidgetType(3)
    }
}
