package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A thin line between the rows of a list; its look comes from the layout. */
class Divider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
