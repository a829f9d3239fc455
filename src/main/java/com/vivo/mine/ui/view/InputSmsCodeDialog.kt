/*
 * Bottom dialog that asks for an SMS verification code and reports the outcome through
 * OnDialogClick. The constructor lays out the view, then builder stores the callback and lays it
 * out again. setContent fills the title and first content line and applies the bottom-left style
 * that ignores outside touches, so a caller chains builder, setContent and then shows it. Confirm
 * hands the entered code to the callback without closing, leaving the caller to close the dialog
 * or report a wrong or expired code with setSmsError or setSmsTimeOut. Cancel and the back key
 * both close the dialog and notify the callback.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.text.TextPaint
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.vivo.common.util.CommonUtil
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.common.view.SmsCodeInputView
import com.vivo.mine.R

class InputSmsCodeDialog : CommonBottomDialog {
    private var mOnDialogClick: OnDialogClick? = null

    interface OnDialogClick {
        fun smsDialogCancel()
        fun smsDialogConfirm(smsCode: String)
    }

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    private fun initStyle() {
        initStyle(Gravity.BOTTOM or Gravity.LEFT)
        // Touching outside does not close the dialog, so a cancel is reported only through the
        // cancel button or the back key.
        setCanceledOnTouchOutside(false)
    }

    /**
     * 计算dialog高度
     * @param width 屏的宽，取第一个TextView来计算
     */
    private fun measureDialogHeight(width: Int): Int {
        if (width == 0) {
            return 0
        } else {
            val tvPaint = TextPaint()
            val textNum: Int =
                CommonUtil.dip2px(
                    mContext,
                    tvPaint.measureText(findViewById<TextView>(R.id.mContent1)?.getText()?.toString())
                ) /
                        (width - CommonUtil.dip2px(mContext, 32f)) + 1
            val height = CommonUtil.dip2px(mContext, 244f)
            return height + (CommonUtil.dip2px(mContext, 20f) * (textNum - 2))
        }
    }

    /**
     * Calls initView again, which sets the content layout anew and re-binds both buttons; text set
     * before this call is replaced, so call builder before setContent.
     */
    fun builder(onDialogClick: OnDialogClick): InputSmsCodeDialog {
        mOnDialogClick = onDialogClick
        initView()
        return this
    }


    fun initView() {
        setContentView(R.layout.layout_custom_input_sms_dialog)
        findViewById<AnimRoundRectButton>(R.id.mCancel).setOnClickListener(View.OnClickListener {
            dismiss()
            mOnDialogClick?.smsDialogCancel()
        })
        findViewById<AnimRoundRectButton>(R.id.mConfirm).setOnClickListener(View.OnClickListener {
            // The dialog stays open here; the code is read from the SmsCodeInputView at click
            // time.
            mOnDialogClick?.smsDialogConfirm(findViewById<SmsCodeInputView>(R.id.mSmsCodeInputView).getPasswordCode())
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is reported as a cancel before dismissing, and the event still goes on to the
            // superclass.
            mOnDialogClick?.smsDialogCancel()
            dismiss()
        }
        return super.onKeyDown(keyCode, event)
    }

    public fun setContent(title: String?, content1: String?, content2: String?): InputSmsCodeDialog {
        findViewById<TextView>(R.id.mTitle)?.setText(title)
        findViewById<TextView>(R.id.mContent1)?.setText(content1)
        initStyle()
        return this
    }

    public fun setSmsError(isSmsError: Boolean) {
        // Passing false hides the error line and true shows it with the wrong-code message;
        // setSmsTimeOut uses the same view, so the latest of the two calls decides what is shown.
        findViewById<TextView>(R.id.mErrorText).setVisibility(if (isSmsError) View.VISIBLE else View.GONE)
        if (isSmsError) {
            findViewById<TextView>(R.id.mErrorText).setText(
                context.resources.getString(
                    R.string.sms_error_text
                )
            )
        }
    }

    public fun setSmsTimeOut(isSmsError: Boolean) {
        findViewById<TextView>(R.id.mErrorText).setVisibility(if (isSmsError) View.VISIBLE else View.GONE)
        if (isSmsError) {
            findViewById<TextView>(R.id.mErrorText).setText(
                context.resources.getString(
                    R.string.sms_error_time_out
                )
            )
        }
    }
}
