/*
 * A bottom dialog that shows one of two button layouts, chosen by the type string passed to
 * builder, and forwards taps to a DialogClickListener. TYPE_CHILD_HAS_LOGIN shows Logout and Exit;
 * any other value shows a single Confirm. The constructor only inflates the layout, so builder
 * must run before the buttons have the right visibility or any listeners. Every dismissal,
 * including the ones after Confirm or Exit, also reports onCancel through the dismiss listener.
 * The back key dismisses the dialog and routes to the main activity with finish set.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.view.CommonBottomDialog
import com.vivo.mine.R
import kotlinx.android.synthetic.main.layout_logout_dialog.*

class LogOutDialog : CommonBottomDialog {
    private var mOnDialogClick: DialogClickListener? = null
    private var type = ""

    companion object {
        const val TYPE_CHILD_HAS_LOGIN = "type_child_has_login" //子账号已登录界面弹窗样式
        const val TYPE_COMMON_REMIND = "type_common_remind" //普通弹窗样式
    }

    private fun initChildHasLoginStyle() {
        setCanceledOnTouchOutside(false)
        mConfirm.visibility = View.GONE
        mLogout.visibility = View.VISIBLE
        mExit.visibility = View.VISIBLE
        // Logout does not dismiss, so the dialog stays open until the listener or Exit closes it.
        mLogout.setOnClickListener {
            mOnDialogClick?.onLogout()
        }
        mExit.setOnClickListener {
            mOnDialogClick?.onExit()
            dismiss()
        }
    }

    private fun initCommonRemindStyle() {
        mConfirm.visibility = View.VISIBLE
        mLogout.visibility = View.GONE
        mExit.visibility = View.GONE
        mConfirm.setOnClickListener {
            mOnDialogClick?.onConfirm()
            dismiss()
        }
    }

    interface DialogClickListener {
        fun onConfirm()
        fun onCancel()
        fun onLogout()
        fun onExit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            val bundle = Bundle()
            bundle.putBoolean("finish", true)
            ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
        }
        return super.onKeyDown(keyCode, event)
    }

    constructor(context: Context) : super(context) {
        setContentView(R.layout.layout_logout_dialog)
    }

    fun builder(onDialogClick: DialogClickListener, type: String): LogOutDialog {
        mOnDialogClick = onDialogClick
        this.type = type
        initView()
        setOnDismissListener {
            mOnDialogClick?.onCancel()
        }
        return this
    }

    fun setContent(content: SpannableStringBuilder) : LogOutDialog{
        mContent.text = content
        return this
    }

    fun initView() {
        // Empty or unknown types, including the default "", use the common remind style.
        when (type) {
            TYPE_CHILD_HAS_LOGIN -> initChildHasLoginStyle()
            else -> initCommonRemindStyle()
        }
        setCanceledOnTouchOutside(false)
        initCommonStyle()
    }

}
