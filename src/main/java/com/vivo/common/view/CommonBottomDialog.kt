package com.vivo.common.view

import android.app.Dialog
import android.content.Context

/**
 * The base of the app's bottom dialogs; each subclass sets its own layout, gravity, width and
 * offset from the bottom edge.
 */
open class CommonBottomDialog : Dialog {
    val mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }
}
