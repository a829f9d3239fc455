package com.vivo.common.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.vivo.common.util.CommonUtil

/**
 * The base of the app's bottom dialogs; each subclass sets its own layout, gravity, width and
 * offset from the bottom edge.
 */
open class CommonBottomDialog : Dialog {
    var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }

    /** A bottom dialog whose content is the layout layoutResId. */
    constructor(context: Context, layoutResId: Int, themeResId: Int) : super(context, themeResId) {
        mContext = context
        setContentView(layoutResId)
    }

    /**
     * The look every bottom dialog shares, applied again when the window size changes: a
     * transparent window behind the dialog's own background, the dialog width and its distance
     * from the bottom edge. The gravity stays as the subclass set it.
     */
    fun initCommonStyle() {
        val window = window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.width = CommonUtil.getScreenWidth3(mContext)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.y = CommonUtil.getDialogY(mContext)
        window.attributes = params
        inflateNestedScrollView()?.isVerticalScrollBarEnabled = false
    }

    /** The common style with the dialog placed at gravity. */
    fun initStyle(gravity: Int) {
        window?.setGravity(gravity)
        initCommonStyle()
    }

    /** The scroll view that holds a long content, if the dialog has one. */
    open fun inflateNestedScrollView(): View? = null
}
