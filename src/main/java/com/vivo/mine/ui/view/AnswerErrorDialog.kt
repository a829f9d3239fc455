/*
 * Shows a bottom dialog warning that an answer was wrong; both constructors call init, which sets
 * the layout, applies the shared style and makes the confirm button dismiss the dialog.
 */
package com.vivo.mine.ui.view

import android.content.Context
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.mine.R

/**
 * 答错了题提醒
 */
class AnswerErrorDialog : CommonBottomDialog {

    companion object {
        const val TAG = "FC.AnswerErrorDialog"
    }

    // CommonBottomDialog keeps the context as mContext.
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    private fun init() {
        FCLogUtil.d(TAG, "init")
        // The content view is set first so that the confirm button lookup below can find it.
        setContentView(R.layout.answer_error_remind_dialog)
        initCommonStyle()
        findViewById<AnimRoundRectButton>(R.id.mErrorConfirm).setOnClickListener { dismiss() }
    }
}
